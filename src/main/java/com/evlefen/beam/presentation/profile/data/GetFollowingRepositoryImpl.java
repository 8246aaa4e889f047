package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.presentation.profile.model.FollowingResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetFollowingRepositoryImpl
        implements GetFollowingRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public GetFollowingRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getFollowing(int id, int page, @NonNull FollowingCallback callback) {

        // The request is enqueued, so the callback fires later, once per call.
        dataApiService.getFollowing(id, page).enqueue(new Callback<FollowingResponse>() {
            @Override
            public void onResponse(Call<FollowingResponse> call, Response<FollowingResponse> response) {

                // Success needs a 2xx status, a body and its data object; the count and the user
                // list both come from that body's data object.
                if (response.isSuccessful() && response.body() != null && response.body().getData() != null) {
                    callback.onSuccess(response.body().getData().getCount(), response.body().getData().getFollowingUsers());
                } else {
                    // Non-2xx replies, and 2xx replies without a body or data object, take their
                    // message from the parsed error body.
                    String errorMsg = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(errorMsg);
                }
            }

            @Override
            public void onFailure(Call<FollowingResponse> call, Throwable t) {

                // Network failures pass the throwable's message to the caller, or its description
                // when it has no message.
                callback.onError(t.getMessage() != null ? t.getMessage() : t.toString());
            }
        });
    }
}
