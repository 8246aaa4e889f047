package com.evlefen.beam.eventBus.events;

/**
 * Posted after the user's picture changed.
 */
public class UpdateUserImage {

    private final boolean isUpdated;

    public UpdateUserImage(boolean isUpdated) {
        this.isUpdated = isUpdated;
    }
}
