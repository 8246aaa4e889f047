/*
 * Declares an account fetch that reports through a callback, either a non-null profile model or a
 * non-null error string.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public interface GetAccountRepository {
    void getAccount(@NonNull GetAccountCallback callback);

    interface GetAccountCallback {
        void onSuccess(@NonNull UserProfileModel userProfileModel);

        void onError(@NonNull String error);
    }
}
