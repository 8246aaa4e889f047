/*
 * Contract for fetching one post by id asynchronously, reporting either the post or an error
 * message through GetPostCallback.
 */
package com.evlefen.beam.services.stream.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Post;

public interface PostRepository {

    void getPost(@NonNull Long id, @NonNull GetPostCallback callback);

    interface GetPostCallback {

        void onSuccess(Post Item);

        void onError(@NonNull String errorMessage);
    }
}
