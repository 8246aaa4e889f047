/*
 * Wraps a DeviceDescription under a data field; with no @SerializedName, Gson matches the JSON key
 * "data" by field name.
 */
package com.evlefen.beam.presentation.settings.model;

public class DeviceDescriptionResponse {

    private DeviceDescription data;

    public DeviceDescription getData() {
        return data;
    }

    public void setData(DeviceDescription data) {
        this.data = data;
    }
}
