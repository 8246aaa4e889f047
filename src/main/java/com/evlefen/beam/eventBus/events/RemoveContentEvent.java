/*
 * Event with three flags that name where content should be removed from.
 */
package com.evlefen.beam.eventBus.events;

public class RemoveContentEvent {

    private boolean removeFromDeviceAndLibrary;
    private boolean fromDevice;
    private boolean fromLibrary;

    /**
     * The parameters list fromLibrary before fromDevice, the reverse of the field order. Callers
     * must follow the parameter order, or the device and library flags are swapped.
     */
    public RemoveContentEvent(boolean removeFromDeviceAndLibrary, boolean fromLibrary, boolean fromDevice) {
        this.removeFromDeviceAndLibrary = removeFromDeviceAndLibrary;
        this.fromDevice = fromDevice;
        this.fromLibrary = fromLibrary;
    }

    public boolean isFromDevice() {
        return fromDevice;
    }

    public boolean isFromLibrary() {
        return fromLibrary;
    }

    public boolean isRemoveFromDeviceAndLibrary() {
        return removeFromDeviceAndLibrary;
    }
}
