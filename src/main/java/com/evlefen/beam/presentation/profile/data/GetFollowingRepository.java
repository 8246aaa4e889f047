/*
 * Declares an asynchronous, paged lookup of the users an id follows. The callback receives a count
 * with a list of FollowingUser entries, or an error message.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.profile.model.FollowingUser;

import java.util.List;

public interface GetFollowingRepository {

    void getFollowing(int id, int page, @NonNull FollowingCallback callback);

    interface FollowingCallback {

        void onSuccess(int count, @NonNull List<FollowingUser> followingUser);

        void onError(@NonNull String error);
    }
}
