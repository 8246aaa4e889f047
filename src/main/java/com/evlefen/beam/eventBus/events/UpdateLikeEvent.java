/*
 * Carries a long id, a single-beam flag and the new like state. The fields are package-private,
 * and the shown code sets them only in the constructor.
 */
package com.evlefen.beam.eventBus.events;

/**
 * Notifies about a change in the like state
 */
public class UpdateLikeEvent {

    long id;
    boolean isSingleBeam;
    boolean isLiked;

    public UpdateLikeEvent(long id, boolean isSingleBeam, boolean isLiked) {
        this.id = id;
        this.isSingleBeam = isSingleBeam;
        this.isLiked = isLiked;
    }


    public long getId() {
        return id;
    }

    public boolean isSingleBeam() {
        return isSingleBeam;
    }

    public boolean isLiked() {
        return isLiked;
    }
}
