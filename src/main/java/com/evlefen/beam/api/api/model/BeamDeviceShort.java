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

    /**
     * A device the server lists without a name has none stored; callers read that as "", the value
     * they compare with to fall back to another name.
     */
    public String getDeviceName() {
        return deviceName == null ? "" : deviceName;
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
