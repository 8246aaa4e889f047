/*
 * Declares uploads of image content to a given url, taken from a File or a byte array. It has two
 * variants, uploadImage and uploadGif, and all four methods report through UploadImageCallback.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import android.support.annotation.NonNull;

import java.io.File;

public interface UploadImageRepository {

  void uploadImage(@NonNull String url, @NonNull File file,
      @NonNull UploadImageCallback imageCallback);

  void uploadImage(@NonNull String url, @NonNull byte[] byteArray,
      @NonNull UploadImageCallback imageCallback);

  void uploadGif(@NonNull String url, @NonNull File file,
      @NonNull UploadImageCallback imageCallback);

  void uploadGif(@NonNull String url, @NonNull byte[] byteArray,
      @NonNull UploadImageCallback imageCallback);

  /**
   * onSuccess carries no data, and a failure carries only a message.
   */
  interface UploadImageCallback {
    void onSuccess();

    void onError(@NonNull String message);
  }
}
