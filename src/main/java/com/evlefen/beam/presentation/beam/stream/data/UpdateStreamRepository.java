/*
 * Asynchronous call that sets the current streamer id on the server and reports success or an
 * error message through a callback.
 */
package com.evlefen.beam.presentation.beam.stream.data;

import android.support.annotation.NonNull;

public interface UpdateStreamRepository {

    void updateStreamer(int streamerId, @NonNull UpdateStreamCallback callback);

    interface UpdateStreamCallback {

        void onSuccess();

        void onError(@NonNull String message);
    }
}
