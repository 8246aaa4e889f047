/*
 * Fetches one user's profile by id through the API service. It hands the profile model unwrapped
 * from the response to the callback, or passes an error message when the call fails.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.api.model.GetProfileResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetUserByIdRepositoryImpl implements GetUserByIdRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetUserByIdRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getUser(int userId, @NonNull final GetUserCallback getUserCallback) {
        dataApiService.getUserById(userId).enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call,
                                   Response<GetProfileResponse> response) {
                // A 2xx status with no body also falls to the error branch, so onSuccess is
                // reached only with a parsed response.
                if (response.isSuccessful() && response.body() != null) {
                    GetProfileResponse getProfileResponse = response.body();
                    // Passes the data field of the GetProfileResponse wrapper, which is the
                    // profile model itself.
                    getUserCallback.onSuccess(getProfileResponse.getData());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    getUserCallback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                // No response arrived, so the throwable's message is the only detail.
                getUserCallback.onError(t.getMessage());
            }
        });
    }
}
