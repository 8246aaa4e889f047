/*
 * Abstracts three remote panic operations: loading settings, saving them, and sending a panic
 * activation. Each operation reports its outcome asynchronously through its own callback type,
 * either with onSuccess or with onError carrying a message.
 */
package com.evlefen.beam.presentation.panicButton.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.ActivatePanic;
import com.evlefen.beam.api.api.model.Panic;
import com.evlefen.beam.api.api.model.PanicBody;

public interface PanicButtonRepository {

    void getPanicSettings(@NonNull PanicSettingsCallback callback);

    void savePanicData(@NonNull PanicBody panicBody, @NonNull PanicDataCallback callback);

    void sendPanic(@NonNull ActivatePanic activatePanic, @NonNull PanicCallback callback);


    interface PanicCallback {

        void onSuccess();

        void onError(@NonNull String message);
    }

    interface PanicDataCallback {

        void onSuccess();

        void onError(@NonNull String message);
    }

    interface PanicSettingsCallback {

        /**
         * Receives the settings object taken from the response body, not the raw response.
         */
        void onSuccess(Panic panic);

        void onError(@NonNull String message);
    }

}
