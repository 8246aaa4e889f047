/*
 * Issues follow and unfollow requests for a target user through the API service and reports each
 * result on the callback asynchronously. Both methods use the same mapping. A 2xx status calls
 * onSuccess. Any other status has its error body parsed by ErrorResponseUtil, and the parsed
 * message goes to onError. A failure with no response sends the throwable's message.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FollowUserRepositoryImpl implements FollowUserRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public FollowUserRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void followUser(int targetUserId, @NonNull final FollowCallback followCallback) {
        // enqueue returns before the server answers, so callers learn the outcome only through
        // followCallback.
        dataApiService.followUser(targetUserId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    followCallback.onSuccess();
                } else {
                    // Unlike the block repository, the message comes from the parsed error body
                    // rather than the HTTP status line.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    followCallback.onError(message);
                }

            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // Reached when no HTTP response arrived, such as a connection failure, so there is
                // no body to parse.
                followCallback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void unFollowUser(int targetUserId, @NonNull final FollowCallback followCallback) {
        dataApiService.unFollowUser(targetUserId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {
                    followCallback.onSuccess();
                } else {
                    // Same error mapping as followUser, so a change to one should be mirrored
                    // here.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    followCallback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                followCallback.onError(t.getMessage());
            }
        });
    }
}
