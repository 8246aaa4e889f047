/*
 * Parses the v1 accessibility reply, whose "data" object holds a macAddresses list; getData
 * returns null when that key is missing.
 */
package com.evlefen.beam.presentation.settings.pairDevice.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterDeviceResponse {

    @SerializedName("data")
    @Expose
    private FilterDevice data;

    public FilterDeviceResponse(FilterDevice data) {
        this.data = data;
    }

    public FilterDevice getData() {
        return data;
    }
}
