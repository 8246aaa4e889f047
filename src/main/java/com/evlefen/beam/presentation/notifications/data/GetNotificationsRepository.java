/*
 * Fetches one page of notifications starting at an offset and reports the total count and rows, or
 * an error message.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.NewsFeed;

import java.util.List;

public interface GetNotificationsRepository {

    void getNotifications(int offset, @NonNull final NotificationsCallback notificationsCallback);

    interface NotificationsCallback {

        void onSuccess(Integer count, List<NewsFeed> notificationsList);

        void onError(@NonNull String message);
    }
}
