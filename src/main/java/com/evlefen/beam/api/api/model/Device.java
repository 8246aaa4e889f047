package com.evlefen.beam.api.api.model;

import android.os.ParcelUuid;

/**
 * A beam device seen in a Bluetooth LE scan. Stored with Gson in preferences, so the service
 * uuids are kept as strings.
 */
public class Device {

    private String macAddress;
    private String name;
    private int rssi;
    private String[] uuids;

    public String getMacAddress() {
        return macAddress;
    }

    public void setMacAddress(String macAddress) {
        this.macAddress = macAddress;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getRssi() {
        return rssi;
    }

    public void setRssi(int rssi) {
        this.rssi = rssi;
    }

    public void setUuids(ParcelUuid[] parcelUuids) {
        if (parcelUuids == null) {
            uuids = null;
            return;
        }
        uuids = new String[parcelUuids.length];
        for (int i = 0; i < parcelUuids.length; i++) {
            uuids[i] = parcelUuids[i].toString();
        }
    }
}
