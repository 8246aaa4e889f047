/*
 * Loads one post by id through DataApiService.getPostById and reports the post data or an error
 * message to the callback, asynchronously through Retrofit's enqueue.
 */
package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.PostResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PostRepositoryImpl implements PostRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public PostRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void getPost(@NonNull Long id, @NonNull final GetPostCallback callback) {
        dataApiService.getPostById(id).enqueue(new Callback<PostResponse>() {
            @Override
            public void onResponse(Call<PostResponse> call, Response<PostResponse> response) {
                // Only the HTTP status and the body are checked; the body's data is passed on as
                // it is, and error messages come from ErrorResponseUtil.
                if (response.isSuccessful() && response.body() != null) {
                    callback.onSuccess(response.body().getData());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<PostResponse> call, Throwable t) {
                // Failures with no response pass the throwable's message, which may be null.
                callback.onError(t.getMessage());
            }
        });
    }
}
