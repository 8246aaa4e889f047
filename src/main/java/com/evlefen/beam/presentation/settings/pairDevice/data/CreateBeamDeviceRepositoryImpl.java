/*
 * Bridges the device repository to the injected DataApiService: each method enqueues one
 * asynchronous Retrofit call and maps the result onto the caller's callback. A 2xx status counts
 * as success, and any other status is parsed with ErrorResponseUtil so its message goes to
 * onError. A transport failure reports the exception message, except in getDevice, which reports
 * an empty string. No method blocks, and no state is kept between calls.
 */
package com.evlefen.beam.presentation.settings.pairDevice.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.BeamDeviceBody;
import com.evlefen.beam.api.api.model.CreateBeamDeviceResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.settings.model.DeviceDescriptionResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CreateBeamDeviceRepositoryImpl implements CreateBeamDeviceRepository {

    @NonNull
    private final DataApiService dataApiService;

    /**
     * Dagger calls this constructor through the generated factory and supplies the service.
     */
    @Inject
    public CreateBeamDeviceRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void createDevice(@NonNull String privateId, @NonNull BeamDeviceBody beamDeviceBody, @NonNull CreateBeamDeviceCallback callback) {
        dataApiService.createBeamDevice(privateId, beamDeviceBody).enqueue(new Callback<CreateBeamDeviceResponse>() {
            @Override
            public void onResponse(Call<CreateBeamDeviceResponse> call, Response<CreateBeamDeviceResponse> response) {
                // Success is judged by status alone; the CreateBeamDeviceResponse body is never
                // read.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    // For a non-2xx status the error body is parsed, and only its message reaches
                    // the caller.
                    String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<CreateBeamDeviceResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void getDevice(@NonNull String privateId, @NonNull GetBeamDeviceCallback callback) {
        dataApiService.getDeviceDescription(privateId).enqueue(new Callback<DeviceDescriptionResponse>() {
            @Override
            public void onResponse(Call<DeviceDescriptionResponse> call, Response<DeviceDescriptionResponse> response) {
                if (response.isSuccessful()) {
                    // Unwraps the reply's data field, so the caller gets the DeviceDescription
                    // itself, or null if "data" was absent.
                    callback.onSuccess(response.body().getData());
                } else {
                    String errorMessage = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMessage);
                }
            }

            @Override
            public void onFailure(Call<DeviceDescriptionResponse> call, Throwable t) {
                // A network failure here gives an empty message, not the exception text, so
                // callers cannot tell such failures apart by message.
                callback.onError("");
            }
        });
    }

    @Override
    public void setBeamToDeviceList(@NonNull String privateId, @NonNull String beamId, @NonNull CreateBeamDeviceCallback callback) {
        // Only beamId goes to the server. The ResponseBody is not read, so the outcome depends
        // only on the HTTP status.
        dataApiService.setBeamToDeviceBeamList(beamId).enqueue(new Callback<ResponseBody>() {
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
}
