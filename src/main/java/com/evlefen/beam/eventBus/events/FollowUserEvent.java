package com.evlefen.beam.eventBus.events;

/**
 * Posted after another user was followed (true) or unfollowed (false).
 */
public class FollowUserEvent {

    private final boolean isFollowed;

    public FollowUserEvent(boolean isFollowed) {
        this.isFollowed = isFollowed;
    }
}
