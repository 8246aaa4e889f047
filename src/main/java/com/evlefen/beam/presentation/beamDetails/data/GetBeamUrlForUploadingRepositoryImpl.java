/*
 * Wraps two asynchronous requests for image uploading. uploadImage asks DataApiService for upload
 * details, builds a signed URL from the returned link and signature, and reports it with the
 * returned name. convertToBytes downloads a URL through HttpApiService and returns the whole body
 * as a byte array. The two methods share no state beyond the injected services, so they can be
 * called in any order. Errors from the first arrive as messages. Errors from the second carry no
 * message and are only logged.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.api.model.UploadImageResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.api.data.source.remote.HttpApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetBeamUrlForUploadingRepositoryImpl implements GetBeamUrlForUploadingRepository {

    @NonNull private final DataApiService dataApiService;
    /**
     * Used only by convertToBytes for the raw download. The upload details come from
     * dataApiService.
     */
    @NonNull private final HttpApiService httpApiService;

    @Inject
    public GetBeamUrlForUploadingRepositoryImpl(@NonNull DataApiService dataApiService, @NonNull HttpApiService httpApiService) {
        this.dataApiService = dataApiService;
        this.httpApiService = httpApiService;
    }

    @Override
    public void uploadImage(@NonNull final BeamUrlForUploadingCallback callback) {
        dataApiService.uploadBeamImage()
                .enqueue(new Callback<UploadImageResponse>() {
                    @Override
                    public void onResponse(Call<UploadImageResponse> call, Response<UploadImageResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            // The URL is the link, a "?", then the signature. A link L with
                            // signature S gives "L?S". The signature is appended as the query
                            // string without further encoding.
                            String beamUrlForUploading = response.body().getData().getLink() + "?" + response.body().getData().getSignature();
                            // The returned name becomes the gifFileName argument of the callback.
                            callback.onSuccess(beamUrlForUploading, response.body().getData().getName());
                        } else if (response.isSuccessful()) {
                            // A 2xx with no body is reported as an error, not as success.
                            callback.onError("Empty response from server");
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<UploadImageResponse> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void convertToBytes(@NonNull String url, @NonNull final ConvertGifToBytesCallback callback) {
        httpApiService.getImageBytes(url)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            try {
                                // bytes() reads the whole response body into memory. A read
                                // failure becomes onError, with the stack trace printed.
                                callback.onSuccess(response.body().bytes());
                            } catch (IOException e) {
                                e.printStackTrace();
                                callback.onError();
                            }
                        }else {
                            // Non-2xx statuses are logged, with the status code, and reported to the caller.
                            Log.e(getClass().getSimpleName(), "cannot convert url to bytes -> status: " + response.code());
                            callback.onError();
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Transport failures are printed and logged, but the callback receives no
                        // details.
                        t.printStackTrace();
                        Log.e(getClass().getSimpleName(), "error occur: " + t.getMessage());
                        callback.onError();
                    }
                });
    }
}
