/*
 * Parses the v2 accessibility reply, where "data" is an array of objects, each giving a mac and a
 * name, not bare address strings.
 */
package com.evlefen.beam.presentation.settings.pairDevice.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterDeviceResponseV2 {

    @SerializedName("data")
    @Expose
    private List<FilterDeviceV2> data;

    public FilterDeviceResponseV2(List<FilterDeviceV2> data) {
        this.data = data;
    }

    public List<FilterDeviceV2> getData() {
        return data;
    }
}
