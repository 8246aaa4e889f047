/*
 * Declares an asynchronous, paged user search: the caller gives a page number and filter text, and
 * gets back either a list of users or an error message through the callback.
 */
package com.evlefen.beam.presentation.search.view.usersTab.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.User;

import java.util.List;

/**
 * Repo for user data fetching
 */

public interface GetUsersRepository {

    void getUsers(final int page, @NonNull String filter, @NonNull UsersCallback callback);

    interface UsersCallback {
        void onSuccess(@NonNull List<User> userList);

        void onError(@NonNull String message);
    }
}
