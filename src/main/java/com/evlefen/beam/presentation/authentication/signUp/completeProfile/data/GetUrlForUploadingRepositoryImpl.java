/*
 * Requests upload details from DataApiService.uploadAccountImage and reports them through the
 * caller's callback. The call is enqueued, so uploadImage returns at once and the callback runs
 * later. On success the callback receives the link joined to the signature, plus the image name. A
 * non-2xx reply passes on the parsed error message, and a transport failure passes on the
 * exception's message.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.UploadImageResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUrlForUploadingRepositoryImpl implements GetUrlForUploadingRepository {

  @NonNull private final DataApiService dataApiService;

  @Inject
  public GetUrlForUploadingRepositoryImpl(@NonNull final DataApiService dataApiService) {
    this.dataApiService = dataApiService;
  }

  @Override
  public void uploadImage(@NonNull final UrlForUploadingCallback urlForUploadingCallback) {
    dataApiService.uploadAccountImage()
        .enqueue(new Callback<UploadImageResponse>() {
          @Override
          public void onResponse(Call<UploadImageResponse> call,
              Response<UploadImageResponse> response) {
            // isSuccessful means a 2xx status, and the body is read only in that case.
            if (response.isSuccessful()) {
              // The link and signature are joined with a question mark, so link L with signature S
              // gives L?S.
              final String s3imageUrl = response.body()
                  .getData()
                  .getLink()
                  + "?" + response.body()
                  .getData()
                  .getSignature();
              final String imageName = response.body()
                  .getData()
                  .getName();
              urlForUploadingCallback.onSuccess(s3imageUrl, imageName);
            } else {
              // On a non-2xx reply the error body is parsed, and only its message reaches the
              // caller.
              final String errorMessage = ErrorResponseUtil.parseError(response)
                  .getMessage();
              urlForUploadingCallback.onError(errorMessage);
            }
          }

          @Override
          public void onFailure(Call<UploadImageResponse> call, Throwable throwable) {
            // onFailure covers requests that got no HTTP response at all, such as network errors.
            urlForUploadingCallback.onError(throwable.getMessage());
          }
        });
  }
}
