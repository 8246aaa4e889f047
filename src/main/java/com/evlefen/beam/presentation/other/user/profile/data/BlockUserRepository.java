/*
 * Callback contract for blocking and flagging a user, where both actions share one callback that
 * reports success or an error string.
 */
package com.evlefen.beam.presentation.other.user.profile.data;

import android.support.annotation.NonNull;

public interface BlockUserRepository {

    interface BlockCallback {

        void onSuccess();

        void onError(@NonNull String error);
    }

    void blockUser(int userId, @NonNull BlockCallback blockCallback);

    void flagUser(int userId,  @NonNull BlockCallback blockCallback);
}
