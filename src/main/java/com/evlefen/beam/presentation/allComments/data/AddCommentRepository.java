/*
 * Declares the asynchronous post-a-comment operation, whose result is reported through
 * AddCommentCallback rather than returned.
 */
package com.evlefen.beam.presentation.allComments.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Comment;

public interface AddCommentRepository {

    interface AddCommentCallback {

        void onSuccess(Comment comment);

        void onError(@NonNull String errorMessage);
    }

    void addComment(boolean isBeam, @NonNull String id, @NonNull Comment comment, @NonNull AddCommentCallback callback);
}
