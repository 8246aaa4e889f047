/*
 * Fetches the account's last event through DataApiService and turns the asynchronous Retrofit
 * result into LastAccountEventCallback calls. One Retrofit callback is built per request and used
 * by whichever request variant is chosen.
 */
package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.LastAccountEventResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LastAccountEventRepositoryImpl implements LastAccountEventRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public LastAccountEventRepositoryImpl(@Nullable DataApiService dataApiService) {

        this.dataApiService = dataApiService;
    }

    @Override
    public void getLastAccountEvent(boolean useMacAddress, String macAddress, @NonNull LastAccountEventCallback callback) {
        // A 2xx response passes the body's data to onSuccess; any other status passes the message
        // parsed by ErrorResponseUtil to onError, and a network failure passes the throwable's
        // message.
        Callback<LastAccountEventResponse> responseCallback = new Callback<LastAccountEventResponse>() {
            @Override
            public void onResponse(Call<LastAccountEventResponse> call, Response<LastAccountEventResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getData());
                } else {
                    String errorBody = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorBody);
                }
            }

            @Override
            public void onFailure(Call<LastAccountEventResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        };

        // Selects between the two API variants; the flag is also sent along with macAddress.
        if (useMacAddress) {
            dataApiService.getLastAccountEvent(macAddress,useMacAddress).enqueue(responseCallback);
        } else {
            // StreamPeriodicCheckService calls with false, so it takes this argument-free request
            // and its null macAddress is never sent.
            dataApiService.getLastAccountEvent().enqueue(responseCallback);
        }
    }
}
