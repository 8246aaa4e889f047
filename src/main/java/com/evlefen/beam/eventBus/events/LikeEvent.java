/*
 * Event pairing an int feed id with a liked flag. The no-argument constructor leaves the id at 0
 * and the flag false.
 */
package com.evlefen.beam.eventBus.events;

public class LikeEvent {

    private int feedId;
    private boolean isLiked;

    public LikeEvent(){
    }

    public LikeEvent(int feedId, boolean isLiked) {
        this.feedId = feedId;
        this.isLiked = isLiked;
    }

    public int getFeedId() {
        return feedId;
    }

    public boolean isLiked(){
        return isLiked;
    }
}
