package com.evlefen.beam.api.api.model;

/**
 * Name the user gave to a beam device, keyed by its MAC address. Stored as a JSON list in
 * preferences.
 */
public class BeamDeviceShort {

    private String deviceMac;
    private String deviceName;

    public String getDeviceMac() {
        return deviceMac;
    }

    public void setDeviceMac(String deviceMac) {
        this.deviceMac = deviceMac;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    @Override
    public String toString() {
        return "BeamDeviceShort{" +
                "deviceMac='" + deviceMac + '\'' +
                ", deviceName='" + deviceName + '\'' +
                '}';
    }
}
