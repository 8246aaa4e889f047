/*
 * Implements the like operations as asynchronous Retrofit calls on DataApiService. Each method
 * turns the boolean flag into the path value "beam" when true or "post" otherwise, and passes the
 * id as a string. It enqueues the call and maps the outcome onto the callback. A 2xx response goes
 * to onSuccess. Any other HTTP response goes to onError with the message that ErrorResponseUtil
 * parses from it. A transport failure goes to onError with the throwable's message.
 */
package com.evlefen.beam.presentation.allLikes.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.LikesResponse;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LikesRepositoryImpl implements LikesRepository {
    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public LikesRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    /**
     * Delivers the total like count together with only the rows of the requested page.
     */
    @Override
    public void getLikes(boolean isPublic, int id, int page, @NonNull final GetLikesCallback callback) {
        // Example: isPublic true, id 42 and page 2 request ("beam", "42", 2). With isPublic false
        // the first value is "post".
        dataApiService.getLikes(isPublic ? "beam" : "post", String.valueOf(id), page).enqueue(new Callback<LikesResponse>() {
            @Override
            public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                // isSuccessful means an HTTP code from 200 to 299; only then is the body read for
                // the count and the rows.
                if (response.isSuccessful()) {
                    callback.onSuccess(response.body().getCount(), response.body().getRows());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<LikesResponse> call, Throwable t) {
                // Retrofit calls onFailure for network or conversion errors, not for HTTP error
                // codes, which arrive in onResponse above.
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void like(boolean isPublic, int id, @NonNull final LikeCallback callback) {
        // The LikesResponse body is not read here; the callback learns only whether the request
        // succeeded or failed.
        dataApiService.like(isPublic ? "beam" : "post", String.valueOf(id)).enqueue(new Callback<LikesResponse>() {
            @Override
            public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<LikesResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }

    @Override
    public void removeLike(boolean isPublic, int id, @NonNull final RemoveLikeCallback callback) {
        // Same flag mapping and error handling as like, but against the removal endpoint.
        dataApiService.removeLike(isPublic ? "beam" : "post", String.valueOf(id)).enqueue(new Callback<LikesResponse>() {
            @Override
            public void onResponse(Call<LikesResponse> call, Response<LikesResponse> response) {
                if (response.isSuccessful()) {
                    callback.onSuccess();
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<LikesResponse> call, Throwable t) {
                callback.onError(t.getMessage());
            }
        });
    }
}
