/*
 * Asks the server through DataApiService to unblock a user by id and reports the outcome to an
 * UnBloclkCallback. The request is queued with enqueue, so unBlockUser returns at once and exactly
 * one callback method runs later. A 2xx reply calls onSuccess and its body is ignored. An error
 * reply calls onError with the text from ErrorResponseUtil, and a failed request calls onError
 * with the throwable's message.
 */
package com.evlefen.beam.presentation.block.users.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UnBlockUserRepositoryImpl implements UnBlockUserRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public UnBlockUserRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void unBlockUser(int userId, @NonNull final UnBloclkCallback callback) {
        dataApiService.unBlouck(userId).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                // Only the status code counts here; the ResponseBody is never read.
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                // A network or I/O failure lands here. The message can be null.
                callback.onError(t.getMessage());
            }
        });
    }
}
