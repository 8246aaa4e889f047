package com.evlefen.beam.eventBus.events;

/**
 * Posted when the device starts (false) or finishes (true) deleting content.
 */
public class BluetoothDeleteEvent {

    private final boolean isDeleted;

    public BluetoothDeleteEvent(boolean isDeleted) {
        this.isDeleted = isDeleted;
    }

    public boolean isDeleted() {
        return isDeleted;
    }
}
