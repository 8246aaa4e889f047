package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

/**
 * Contract for two asynchronous steps: getting a signed upload URL with a file name, and
 * downloading the content at a URL as bytes.
 */
public interface GetBeamUrlForUploadingRepository {

    void uploadImage(@NonNull BeamUrlForUploadingCallback callback);

    void convertToBytes(@NonNull String url, @NonNull ConvertGifToBytesCallback callback);

    interface BeamUrlForUploadingCallback {
        void onSuccess(@NonNull String beamUrlForUploading, @NonNull String gifFileName);

        void onError(@NonNull String message);
    }

    interface ConvertGifToBytesCallback {
        /**
         * Unlike the other callbacks, onError carries no message, so callers learn only that the
         * download failed.
         */
        void onSuccess(byte[] bytes);

        void onError();
    }
}
