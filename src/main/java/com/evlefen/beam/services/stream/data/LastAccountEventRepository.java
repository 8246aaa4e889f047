package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.LastAccountEventData;

public interface LastAccountEventRepository {

    /**
     * accountId is a flag: true queries by accountValue, false fetches the caller's own last event
     * and ignores accountValue.
     */
    void getLastAccountEvent(boolean accountId, String accountValue,
                             @NonNull LastAccountEventCallback callback);

    interface LastAccountEventCallback {

        void onSuccess(LastAccountEventData Item);

        void onError(@NonNull String errorMessage);
    }
}
