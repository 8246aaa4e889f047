/*
 * Declares a paged, asynchronous user list fetch: the caller passes a page number and gets either
 * the users or a non-null error message.
 */
package com.evlefen.beam.api.data.source;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.User;

import java.util.List;

/**
 * Interface for working with the data recipients.
 *
 */
public interface UsersRepository {

    interface GetUsersCallback {

        void onSuccess(@NonNull List<User> users);

        void onError(@NonNull String message);
    }

    void getUsersList(int page, @NonNull GetUsersCallback callback);

}
