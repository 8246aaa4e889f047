/*
 * Loads interests over the network by enqueuing a Retrofit call from DataApiService and turns each
 * outcome into a single GetInterestsCallback call. A successful response with a body yields
 * onSuccess with the body's interest list. A successful response with no body, an HTTP error
 * response or a transport failure each yield onError.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.InterestResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetInterestsRepositoryImpl implements GetInterestsRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetInterestsRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getInterests(@NonNull GetInterestsCallback callback) {
        dataApiService.getInterests().enqueue(new Callback<InterestResponse>() {
            @Override
            public void onResponse(Call<InterestResponse> call, Response<InterestResponse> response) {
                // Both checks are needed because a successful response can still carry a null
                // body, and calling getInterests() on it would throw a NullPointerException.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getInterests());
                } else if (response.isSuccessful()) {
                    callback.onError("Empty response from server");
                } else {
                    // For unsuccessful responses, the message comes from
                    // ErrorResponseUtil.parseError applied to the whole response.
                    String error = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(error);
                }
            }

            @Override
            public void onFailure(Call<InterestResponse> call, Throwable throwable) {
                String error = throwable.getMessage();
                callback.onError(error);
            }
        });
    }

}
