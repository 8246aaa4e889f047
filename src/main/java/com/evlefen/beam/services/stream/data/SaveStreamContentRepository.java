/*
 * Contract for reporting streamed content to the server: isBeam selects a single beam or a post,
 * and id identifies it.
 */
package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;

public interface SaveStreamContentRepository {

    void saveStreamContent(boolean isBeam, long id,
                             @NonNull SaveStreamContentCallback callback);

    interface SaveStreamContentCallback {

        void onSuccess();

        void onError(@NonNull String errorMessage);
    }
}
