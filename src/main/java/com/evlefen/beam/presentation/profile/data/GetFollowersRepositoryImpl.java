/*
 * Fetches one page of a user's followers through the Retrofit API service and gives the callback
 * either the total count with that page's users, or an error message.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.model.FollowersResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFollowersRepositoryImpl
        implements GetFollowersRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetFollowersRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getFollowers(int id, int page, @NonNull final FollowersCallback callback) {
        dataApiService.getFollowers(id, page).enqueue(new Callback<FollowersResponse>() {
            @Override
            public void onResponse(Call<FollowersResponse> call, Response<FollowersResponse> response) {
                // Success needs a 2xx status plus a body and its data; a 2xx without them goes to
                // the error branch and is parsed like a failed reply.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData().getCount(), response.body().getData().getFollowersUsers());
                } else {
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<FollowersResponse> call, Throwable t) {
                // Throwable.toString includes the class name, so onError never gets a null message
                // here.
                callback.onError(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
}
