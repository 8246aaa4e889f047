/*
 * Fetches the user profile through the API service asynchronously and forwards the outcome to the
 * caller's callback. A 2xx response yields the profile data, while an HTTP error or a transport
 * failure yields a message.
 */
package com.evlefen.beam.api.data.source;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.api.model.GetProfileResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DataRepositoryImpl implements DataRepository {

    final DataApiService mDataApiService;

    public DataRepositoryImpl(DataApiService dataApiService) {
        mDataApiService = dataApiService;
    }

    @Override
    public void getUserProfile(getUserProfileCallback callback) {
        mDataApiService.getProfile().enqueue(new Callback<GetProfileResponse>() {
            @Override
            public void onResponse(Call<GetProfileResponse> call, Response<GetProfileResponse> response) {
                if (response.isSuccessful()) {
                    // Only 2xx statuses reach this branch; the profile model is taken from the
                    // body's data.
                    callback.onUserProfileRetrieved(response.body().getData());
                } else {
                    // For other statuses, ErrorResponseUtil parses the error response to get the
                    // message.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<GetProfileResponse> call, Throwable t) {
                // Network and conversion failures pass on the throwable's message, which may be
                // null.
                callback.onError(t.getMessage());
            }
        });
    }
}
