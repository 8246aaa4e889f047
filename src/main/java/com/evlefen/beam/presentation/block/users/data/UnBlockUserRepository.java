/*
 * Unblocks one user by id and reports success or an error message through the callback.
 */
package com.evlefen.beam.presentation.block.users.data;

import android.support.annotation.NonNull;

public interface UnBlockUserRepository {


    interface UnBloclkCallback{
        void onSuccess();
        void onError(@NonNull String message);
    }

    void unBlockUser(int userId, @NonNull UnBloclkCallback callback);
}
