/*
 * Declares paged and count-only fetches of blocked users; both report a total count plus a list,
 * or an error string, through one callback type.
 */
package com.evlefen.beam.presentation.settings.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.settings.model.BlockUser;

import java.util.List;

public interface GetBlockUsersRepository {

    void getBlockUsers(int offset, @NonNull GetBlockUsersCallback callback);

    void getBlockUsersCount(@NonNull GetBlockUsersCallback callback);

    interface GetBlockUsersCallback {
        void onSuccess(int count, @NonNull List<BlockUser> blockUsers);
        void onError(@NonNull String error);
    }
}
