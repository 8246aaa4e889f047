/*
 * Declares the asynchronous fetch of a comment list for a beam or a post, with results delivered
 * through GetCommentsCallback instead of a return value.
 */
package com.evlefen.beam.presentation.allComments.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Comment;

import java.util.List;

public interface GetBeamCommentsRepository {

    interface GetCommentsCallback {

        void onSuccess(List<Comment> comments);

        void onError(@NonNull String errorMessage);
    }

    void getComments(boolean isBeam, @NonNull String id, @NonNull GetCommentsCallback callback);
}
