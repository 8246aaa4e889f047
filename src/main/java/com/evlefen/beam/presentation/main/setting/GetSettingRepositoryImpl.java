/*
 * Fetches settings asynchronously through Retrofit's enqueue and reports the outcome to the
 * SettingCallback. The callback gets either onSuccess with the response data or onError with a
 * message.
 */
package com.evlefen.beam.presentation.main.setting;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.SettingResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetSettingRepositoryImpl implements GetSettingRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetSettingRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getSetting(@NonNull final SettingCallback callback) {
        dataApiService.getSetting().enqueue(new Callback<SettingResponse>() {
            @Override
            public void onResponse(Call<SettingResponse> call, Response<SettingResponse> response) {
                // A successful status is not enough on its own: a missing body or missing data
                // also goes to onError, so onSuccess is never handed null data.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    // The message comes from ErrorResponseUtil parsing the response, including the
                    // case of a successful status with no data.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<SettingResponse> call, Throwable t) {
                // Network and conversion failures arrive here; Throwable.getMessage may be null,
                // and that null is passed on as is.
                callback.onError(t.getMessage());
            }
        });
    }
}
