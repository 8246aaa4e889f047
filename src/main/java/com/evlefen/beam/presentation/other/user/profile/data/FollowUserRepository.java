/*
 * Callback contract for following and unfollowing a target user, where both calls share one
 * callback that reports success or an error message.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

public interface FollowUserRepository {

    interface FollowCallback {

        void onSuccess();

        void onError(@NonNull String message);
    }

    void followUser(int targetUserId, @NonNull FollowCallback followCallback);

    void unFollowUser(int targetUserId, @NonNull FollowCallback followCallback);
}
