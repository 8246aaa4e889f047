/*
 * Request body that carries the MAC addresses to check; Gson writes it as a "macAddresses" array.
 * FilterDeviceResponse also reuses it for the parsed v1 reply, and the setter returns this so
 * calls can chain.
 */
package com.evlefen.beam.presentation.settings.pairDevice.api;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterDevice {

    public FilterDevice(List<String> macAddresses) {
        this.macAddresses = macAddresses;
    }

    @SerializedName("macAddresses")
    @Expose
    List<String> macAddresses;

    public List<String> getMacAddresses() {
        return macAddresses;
    }

    public FilterDevice setMacAddresses(List<String> macAddresses) {
        this.macAddresses = macAddresses;
        return this;
    }
}
