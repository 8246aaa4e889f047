/*
 * Event holding a content count, set once in the constructor and only read afterward.
 */
package com.evlefen.beam.eventBus.events;

public class DeviceContentEvent {
    private int contentCount;

    public DeviceContentEvent(int contentCount) {
        this.contentCount = contentCount;
    }

    public int getContentCount() {
        return contentCount;
    }
}
