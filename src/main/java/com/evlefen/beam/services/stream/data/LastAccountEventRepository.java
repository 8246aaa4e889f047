package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.LastAccountEventData;

public interface LastAccountEventRepository {

    /**
     * useMacAddress is a flag: true queries by macAddress, false fetches the caller's own last
     * event and ignores macAddress.
     */
    void getLastAccountEvent(boolean useMacAddress, String macAddress,
                             @NonNull LastAccountEventCallback callback);

    interface LastAccountEventCallback {

        void onSuccess(LastAccountEventData Item);

        void onError(@NonNull String errorMessage);
    }
}
