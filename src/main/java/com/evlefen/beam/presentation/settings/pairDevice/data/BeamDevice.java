package com.evlefen.beam.presentation.settings.pairDevice.data;

import com.evlefen.beam.api.api.model.Device;

/**
 * A beam device found while pairing, and the connected device stored in preferences.
 */
public class BeamDevice {

    private Device device;

    public Device getDevice() {
        return device;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
