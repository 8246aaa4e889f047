/*
 * Sends a device's id and token to the server as an InfoMobileDevice with platform "android",
 * using DataApiService's Retrofit call. The reply is turned into SetInfoCallBack calls. enqueue
 * runs the request asynchronously and returns at once, so the callback fires later, never inside
 * setUserInfo.
 */
package com.evlefen.beam.presentation.main.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.main.model.InfoMobileDevice;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SetInfoMobileDeviceRepositoryImpl implements SetInfoMobileDeviceRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public SetInfoMobileDeviceRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void setUserInfo(@NonNull String deviceId, @NonNull String token, @NonNull final SetInfoCallBack callBack) {
        InfoMobileDevice infoDevice = new InfoMobileDevice();
        infoDevice.setUuid(deviceId);
        infoDevice.setPlatform("android");
        infoDevice.setToken(token);
        dataApiService.setDeviceInfo(infoDevice)
                .enqueue(new Callback<ResponseBody>() {
                    // Retrofit calls onResponse for any HTTP reply, including error status codes,
                    // so only successful replies reach onSuccess.
                    @Override
                    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                        if (response.isSuccessful()) {
                            callBack.onSuccess();
                        } else {
                            // The error text is the status code and the reason phrase, for example
                            // "404 Not Found" when the server sends that reason.
                            callBack.onError(response.code() + " " + response.message());
                        }
                    }

                    @Override
                    public void onFailure(Call<ResponseBody> call, Throwable t) {
                        // Reached when no HTTP reply was obtained, such as on a network error;
                        // Throwable.getMessage may return null.
                        callBack.onError(t.getMessage());
                    }
                });
    }
}
