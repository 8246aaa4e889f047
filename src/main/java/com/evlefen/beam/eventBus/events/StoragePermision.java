package com.evlefen.beam.eventBus.events;

/**
 * Result of the storage permission request.
 */
public class StoragePermision {

    private final boolean isGranted;

    public StoragePermision(boolean isGranted) {
        this.isGranted = isGranted;
    }

    public boolean isGranted() {
        return isGranted;
    }
}
