/*
 * Fetches the profile through DataApiService.getProfile and reports either the profile data or an
 * error message to the callback. The call is queued with Retrofit's enqueue, so the result arrives
 * asynchronously.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.api.model.GetProfileResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAccountRepositoryImpl implements GetAccountRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetAccountRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getAccount(@NonNull final GetAccountCallback callback) {
        dataApiService.getProfile().enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                // A success status without a body or without data counts as an error, and its
                // message comes from ErrorResponseUtil parsing the response.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                // Failures with no response pass the throwable's message, which may be null.
                callback.onError(t.getMessage());
            }
        });
    }
}
