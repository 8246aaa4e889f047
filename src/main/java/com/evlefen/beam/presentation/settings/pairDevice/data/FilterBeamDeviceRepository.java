/*
 * Declares the MAC filtering lookups. Each sends a list of addresses and gets a list back through
 * a typed callback: bare address strings from filterDevices, and FilterDeviceV2 entries with names
 * from filterDevicesV2.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.settings.pairDevice.api.FilterDeviceV2;

import java.util.List;

public interface FilterBeamDeviceRepository {

    void filterDevices(
            @NonNull List<String> mockMacAddresses,
            @NonNull FilterBeamDeviceCallback<String> callback
    );

    void filterDevicesV2(
            @NonNull List<String> mockMacAddresses,
            @NonNull FilterBeamDeviceCallback<FilterDeviceV2> callback
    );

    interface FilterBeamDeviceCallback<T> {

        void onSuccess(@NonNull List<T> macAddresses);

        void onError(@NonNull String errorMessage);

    }
}
