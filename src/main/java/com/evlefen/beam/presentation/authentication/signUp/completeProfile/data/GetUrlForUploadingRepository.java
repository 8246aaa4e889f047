/*
 * Declares an asynchronous request whose result arrives through UrlForUploadingCallback: onSuccess
 * with a url and name, or onError with a message.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import android.support.annotation.NonNull;

public interface GetUrlForUploadingRepository {

  void uploadImage(@NonNull UrlForUploadingCallback urlForUploadingCallback);

  interface UrlForUploadingCallback {
    void onSuccess(@NonNull String url, @NonNull String name);

    void onError(@NonNull String message);
  }
}
