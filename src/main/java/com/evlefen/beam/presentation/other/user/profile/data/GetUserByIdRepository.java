/*
 * Callback contract for loading one user's profile by id: onSuccess carries the profile model and
 * onError carries a message.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public interface GetUserByIdRepository {

    void getUser(int userId, @NonNull GetUserCallback getUserCallback);

    interface GetUserCallback {

        void onSuccess(@NonNull UserProfileModel user);

        void onError(@NonNull String message);
    }
}
