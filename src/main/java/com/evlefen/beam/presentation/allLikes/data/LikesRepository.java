/*
 * Declares the asynchronous like operations that the presenter calls. Each operation takes a
 * boolean target flag and a numeric id, and reports its outcome through its own callback type,
 * which has one success method and one error method.
 */
package com.evlefen.beam.presentation.allLikes.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.Like;

import java.util.List;

public interface LikesRepository {
    void getLikes(boolean isPublic, int id, int page,@NonNull GetLikesCallback callback);

    void like(boolean isPublic, int id,@NonNull LikeCallback callback);

    void removeLike(boolean isPublic, int id,@NonNull RemoveLikeCallback callback);

    interface GetLikesCallback {
        /**
         * count is the total reported by the server, not the size of likes. The fragment compares
         * it with the items already loaded to decide whether to fetch more pages.
         */
        void onSuccess(int count, List<Like> likes);

        void onError(@NonNull String errorMessage);
    }

    interface LikeCallback {
        void onSuccess();

        void onError(@NonNull String errorMessage);
    }

    interface RemoveLikeCallback {
        void onSuccess();

        void onError(@NonNull String errorMessage);
    }
}
