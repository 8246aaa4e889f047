/*
 * One device in the v2 accessibility reply. Gson fills mac and name from the JSON keys of the same
 * name; both fields are public, and each setter returns this so calls can chain.
 */
package com.evlefen.beam.presentation.settings.pairDevice.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FilterDeviceV2 {

    @SerializedName("mac")
    @Expose
    public String mac;

    @SerializedName("name")
    @Expose
    public String name;

    public String getMac() {
        return mac;
    }

    public FilterDeviceV2 setMac(String mac) {
        this.mac = mac;
        return this;
    }

    public String getName() {
        return name;
    }

    public FilterDeviceV2 setName(String name) {
        this.name = name;
        return this;
    }
}
