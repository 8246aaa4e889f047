/*
 * Declares an asynchronous, paged follower lookup for a user id. The callback receives a count
 * with a list of FollowersUser entries, or an error message.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.profile.model.FollowersUser;

import java.util.List;

public interface GetFollowersRepository {

    void getFollowers(int id, int page, @NonNull FollowersCallback callback);

    interface FollowersCallback {

        void onSuccess(int count, @NonNull List<FollowersUser> followersUser);

        void onError(@NonNull String error);
    }
}
