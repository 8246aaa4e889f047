package com.evlefen.beam.presentation.settings.model;

/**
 * The beam device record stored on the server for the account; same fields as BeamDeviceBody.
 */
public class DeviceDescription {

    private String name;
    private String uuid;
    private String mac;
    /**
     * Null when the server has no brightness for the device.
     */
    private Integer brightness;
    private String firmwareRevision;

    public Integer getBrightness() {
        return brightness;
    }

    @Override
    public String toString() {
        return "DeviceDescription{" +
                "name='" + name + '\'' +
                ", uuid='" + uuid + '\'' +
                ", mac='" + mac + '\'' +
                ", brightness=" + brightness +
                ", firmwareRevision='" + firmwareRevision + '\'' +
                '}';
    }
}
