/*
 * Sends a new comment on a beam or a post to the server through DataApiService and reports the
 * outcome to an AddCommentCallback. The Retrofit call is queued with enqueue, so addComment
 * returns at once and exactly one callback method runs later: onSuccess with the server's Comment
 * for a 2xx reply, or onError with a message for an error reply or a failed request.
 */
package com.evlefen.beam.presentation.allComments.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Comment;
import com.evlefen.beam.api.data.source.remote.DataApiService;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class AddCommentRepositoryImpl implements AddCommentRepository {

    @NonNull
    private final DataApiService dataApiService;

    @Inject
    public AddCommentRepositoryImpl(@NonNull DataApiService dataApiService) {
        this.dataApiService = dataApiService;
    }

    @Override
    public void addComment(boolean isBeam, @NonNull String id, @NonNull Comment comment, @NonNull final AddCommentCallback callback) {
        // isBeam only chooses the first argument, "beam" or "post". The id must belong to an item
        // of that kind.
        dataApiService.addComment(isBeam ? "beam" : "post", id, comment).enqueue(new Callback<Comment>() {
            @Override
            public void onResponse(Call<Comment> call, Response<Comment> response) {
                if (response.isSuccessful()) {
                    // For an empty 2xx reply, such as a 204, Retrofit gives a null body, and that
                    // null is passed on to onSuccess.
                    callback.onSuccess(response.body());
                } else {
                    // A non-2xx reply still arrives in onResponse, so the error text is read from
                    // the response by ErrorResponseUtil.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(Call<Comment> call, Throwable t) {
                // This covers a network error or a body that can't be converted. getMessage() may
                // be null.
                callback.onError(t.getMessage());
            }
        });
    }
}
