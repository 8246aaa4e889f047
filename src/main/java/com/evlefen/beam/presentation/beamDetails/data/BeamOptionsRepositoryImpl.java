/*
 * Sends each beam option to the server as a Retrofit call from DataApiService and enqueues it, so
 * every method returns at once and reports later through the given callback. The boolean flag
 * becomes the path type "beam" or "post". A successful HTTP status counts as success, an error
 * status is turned into a message by ErrorResponseUtil, and a transport failure passes on the
 * throwable's message.
 */
package com.evlefen.beam.presentation.beamDetails.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BaseObjectResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.other.user.profile.model.FlagUserModel;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BeamOptionsRepositoryImpl implements BeamOptionsRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public BeamOptionsRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    /**
     * Success needs both a successful status and a body, and then the body's data is passed on. A
     * successful status with an empty body goes down the error path through ErrorResponseUtil.
     */
    @Override
    public void save(boolean isBeam, String beamId, @NonNull final SaveCallback callback) {
        dataApiService.save(type(isBeam), beamId)
                .enqueue(new Callback<BaseObjectResponse>() {
                    @Override
                    public void onResponse(Call<BaseObjectResponse> call, Response<BaseObjectResponse> response) {
                        if (response.isSuccessful() && response.body() != null) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<BaseObjectResponse> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void delete(boolean isBeam, boolean unsaved, String beamId, @NonNull final OptionsCallback callback) {
        // The third argument is an empty string when unsaved is true and "save" otherwise.
        dataApiService.delete(type(isBeam), beamId, unsaved ? "" : "save")
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        // Delete, block and flag look only at the status code; the response body
                        // is not read on success.
                        if (response.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void block(boolean isBeam, String userId, @NonNull final OptionsCallback callback) {
        // Block and flag send the same FlagUserModel body, differing only in flagged being false
        // or true. Block passes a user id, while flag passes a beam id.
        FlagUserModel blockBeamRequest = new FlagUserModel();
        blockBeamRequest.setFlagged(false);
        dataApiService.block(type(isBeam), userId, blockBeamRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    @Override
    public void flag(boolean isBeam, String beamId, @NonNull final OptionsCallback callback) {
        FlagUserModel blockBeamRequest = new FlagUserModel();
        blockBeamRequest.setFlagged(true);
        dataApiService.flag(type(isBeam), beamId, blockBeamRequest)
                .enqueue(new Callback<ResponseBody>() {
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess();
                        } else {
                            String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(errorMessage);
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        callback.onError(t.getMessage());
                    }
                });
    }

    /**
     * Maps true to "beam" and false to "post"; this value is the first argument of every request
     * in this class.
     */
    private String type(boolean isBeam) {
        return isBeam ? "beam" : "post";
    }
}
