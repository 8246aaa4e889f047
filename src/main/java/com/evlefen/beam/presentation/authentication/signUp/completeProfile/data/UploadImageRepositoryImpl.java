/*
 * Sends image content to a caller-supplied url through AuthApiService.uploadImage and reports the
 * outcome through UploadImageCallback. The four methods differ only in the body source and the
 * constant passed as the second argument. The body is either a File or a byte array, and the
 * constant is IMAGE_PNG for uploadImage and IMAGE_GIF for uploadGif. Each method enqueues the
 * request and returns at once. A 2xx reply then calls onSuccess, any other reply calls onError
 * with the parsed message, and a transport failure calls onError with the exception's message.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import java.io.File;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UploadImageRepositoryImpl implements UploadImageRepository {
  private static final String TAG = "UploadImageRepo";
  private static final String IMAGE_PNG = "image/png";
  private static final String IMAGE_GIF = "image/gif";

  /**
   * Despite its name, this field is an AuthApiService, and every upload method goes through its
   * uploadImage call.
   */
  @NonNull private final AuthApiService dataApiService;

  @Inject
  public UploadImageRepositoryImpl(@NonNull final AuthApiService dataApiService) {
    this.dataApiService = dataApiService;
  }

  @Override
  public void uploadImage(@NonNull String url, @NonNull File file,
      @NonNull final UploadImageCallback imageCallback) {
    Log.d(TAG, "upload file to url: " + url);
    // The size is logged only when the file exists, but a missing file is not rejected at this
    // point.
    if (file.exists()) Log.d(TAG, "file size: " + file.length());

    // A File body is read from disk when the request is written, not here, so the file must stay
    // in place until the callback runs.
    RequestBody requestBody = RequestBody.create(MediaType.parse(""), file);

    // enqueue runs the call off the calling thread. The callbacks below arrive later, on the main
    // thread under Retrofit's default Android setup.
    dataApiService.uploadImage(url, IMAGE_PNG, requestBody)
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
              imageCallback.onSuccess();
            } else {
              // parseError turns the error body into an object, and only its message is passed on
              // to the caller.
              final String errorMessage = ErrorResponseUtil.parseError(response)
                  .getMessage();
              imageCallback.onError(errorMessage);
            }
          }

          @Override
          public void onFailure(Call<Void> call, Throwable throwable) {
            // With no HTTP reply, the throwable's message is all the callback learns about the
            // cause.
            imageCallback.onError(throwable.getMessage());
          }
        });
  }


  @Override
  public void uploadImage(@NonNull String url, @NonNull byte[] byteArray,
      @NonNull UploadImageCallback imageCallback) {
    Log.d(TAG, "upload byte array to url: " + url);
    if (byteArray != null) Log.d(TAG, "byte array size: " + byteArray.length);

    // Here the whole image is already in memory, and its length becomes the request body size.
    RequestBody requestBody = RequestBody.create(MediaType.parse(""), byteArray);

    // This is the same service call and constant as the File variant; only the body source
    // differs.
    dataApiService.uploadImage(url, IMAGE_PNG, requestBody)
            .enqueue(new Callback<Void>() {
              @Override
              public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                  imageCallback.onSuccess();
                } else {
                  final String errorMessage = ErrorResponseUtil.parseError(response)
                          .getMessage();
                  imageCallback.onError(errorMessage);
                }
              }

              @Override
              public void onFailure(Call<Void> call, Throwable throwable) {
                imageCallback.onError(throwable.getMessage());
              }
            });
  }

  @Override
  public void uploadGif(@NonNull String url, @NonNull File file,
      @NonNull final UploadImageCallback imageCallback) {
    Log.d(TAG, "upload file to url: " + url);
    if (file.exists()) Log.d(TAG, "file size: " + file.length());

    RequestBody requestBody = RequestBody.create(MediaType.parse(""), file);

    // Passing IMAGE_GIF is the only difference from the File-based uploadImage above.
    dataApiService.uploadImage(url, IMAGE_GIF, requestBody)
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
              imageCallback.onSuccess();
            } else {
              final String errorMessage = ErrorResponseUtil.parseError(response)
                  .getMessage();
              imageCallback.onError(errorMessage);
            }
          }

          @Override
          public void onFailure(Call<Void> call, Throwable throwable) {
            imageCallback.onError(throwable.getMessage());
          }
        });
  }


  @Override
  public void uploadGif(@NonNull String url, @NonNull byte[] byteArray,
      @NonNull UploadImageCallback imageCallback) {
    Log.d(TAG, "upload byte array to url: " + url);
    if (byteArray != null) Log.d(TAG, "byte array size: " + byteArray.length);

    RequestBody requestBody = RequestBody.create(MediaType.parse(""), byteArray);

    // The url, body and callback handling match the byte-array uploadImage; only the constant
    // passed differs.
    dataApiService.uploadImage(url, IMAGE_GIF, requestBody)
        .enqueue(new Callback<Void>() {
          @Override
          public void onResponse(Call<Void> call, Response<Void> response) {
            if (response.isSuccessful()) {
              imageCallback.onSuccess();
            } else {
              final String errorMessage = ErrorResponseUtil.parseError(response)
                  .getMessage();
              imageCallback.onError(errorMessage);
            }
          }

          @Override
          public void onFailure(Call<Void> call, Throwable throwable) {
            // As in the other methods, a failure with no HTTP reply forwards just the throwable's
            // message.
            imageCallback.onError(throwable.getMessage());
          }
        });
  }

}
