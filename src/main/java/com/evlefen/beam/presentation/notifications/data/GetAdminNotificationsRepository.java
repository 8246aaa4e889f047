/*
 * Fetches all admin notifications in one call and passes either the count and list or an error
 * message to the callback.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.notifications.model.AdminNotifications;

import java.util.List;

public interface GetAdminNotificationsRepository {

    void getNotifications(@NonNull final AdminNotificationsCallback notificationsCallback);

    interface AdminNotificationsCallback {

        void onSuccess(Integer count, List<AdminNotifications> notifications);

        void onError(@NonNull String message);
    }
}
