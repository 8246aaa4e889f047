/*
 * Removes one notification by id asynchronously and reports to the callback either success or an
 * error message.
 */
package com.evlefen.beam.presentation.notifications.data;

import android.support.annotation.NonNull;

public interface DismissNotificationRepository {

    void dismissNotification(final int notificationId,
                          @NonNull final DismissNotificationCallback notificationsCallback);

    interface DismissNotificationCallback {
        void onSuccess();

        void onError(@NonNull String message);
    }
}
