/*
 * Declares asynchronous device operations: creating a device, adding a beam to a device's list and
 * fetching a device's description. Each one reports back through a callback, either as success or
 * as an error message.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamDeviceBody;
import com.evlefen.beam.presentation.settings.model.DeviceDescription;

public interface CreateBeamDeviceRepository {

    void createDevice(
            @NonNull String privateId,
            @NonNull BeamDeviceBody beamDeviceBody,
            @NonNull CreateBeamDeviceCallback callback);

    /**
     * The shown implementation sends only beamId; privateId is accepted but not used.
     */
    void setBeamToDeviceList(
            String privateId,
            @NonNull String beamId,
            @NonNull CreateBeamDeviceCallback callback);

    void getDevice(
            @NonNull String privateId,
            @NonNull GetBeamDeviceCallback callback
    );

    interface CreateBeamDeviceCallback {

        void onSuccess();

        void onError(@NonNull String errorMessage);

    }

    interface GetBeamDeviceCallback {

        void onSuccess(DeviceDescription deviceDescription);

        void onError(@NonNull String errorMessage);

    }

}
