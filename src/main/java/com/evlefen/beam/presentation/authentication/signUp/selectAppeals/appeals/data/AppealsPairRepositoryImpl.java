/*
 * Fetches appeal pair rows over the network through the injected API service and turns the outcome
 * into the repository callback. A successful HTTP response delivers its rows. A non-success
 * response delivers a message parsed from the error body. A transport failure delivers the
 * exception's message.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.AppealsPairResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AppealsPairRepositoryImpl implements AppealsPairRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public AppealsPairRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getAppealsPair(@NonNull GetAppealsCallback callback) {
        // enqueue returns at once, and for each call Retrofit later runs exactly one of onResponse
        // or onFailure.
        dataApiService.getAppealsPair().enqueue(new Callback<AppealsPairResponse>() {
            @Override
            public void onResponse(Call<AppealsPairResponse> call, Response<AppealsPairResponse> response) {
                // isSuccessful covers status codes 200 to 299; any other status, such as 404,
                // takes the error branch.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getRows());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<AppealsPairResponse> call, Throwable throwable) {
                callback.onError(throwable.getMessage());
            }
        });
    }


    @Override
    public void saveSelectedAppeal(int appealId, @NonNull SaveSelectedAppealCallback callback) {
    }
}
