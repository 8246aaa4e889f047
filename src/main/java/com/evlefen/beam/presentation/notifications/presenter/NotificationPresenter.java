/*
 * Presenter for the notifications screen that turns view requests into repository calls and sends
 * the results back to the view. A load can start two independent requests, one for admin
 * notifications and one for a page of feed notifications; each callback renders its own list and
 * hides the progress spinner, in whatever order they arrive. Dismissing shows a dialog, waits for
 * the repository, then removes the row. The view reference is the only mutable shared state: it is
 * cleared in onStop, and every callback checks it before use.
 */
package com.evlefen.beam.presentation.notifications.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.notifications.NotificationsContract;
import com.evlefen.beam.presentation.notifications.data.DismissNotificationRepository;
import com.evlefen.beam.presentation.notifications.data.GetAdminNotificationsRepository;
import com.evlefen.beam.presentation.notifications.data.GetNotificationsRepository;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;

import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class NotificationPresenter implements NotificationsContract.Presenter {
    /**
     * Nullable because onStop sets it to null while requests may still be in flight; every
     * callback reads it again when it runs instead of capturing it.
     */
    @Nullable
    private NotificationsContract.View view;

    @NonNull
    private final GetNotificationsRepository getNotificationsRepository;

    @NonNull
    private GetAdminNotificationsRepository getAdminNotificationsRepository;

    @NonNull
    private DismissNotificationRepository dismissNotificationRepository;

    @Inject
    public NotificationPresenter(@Nullable NotificationsContract.View view, @NonNull GetNotificationsRepository getNotificationsRepository,
                                 @NonNull GetAdminNotificationsRepository getAdminNotificationsRepository, @NonNull DismissNotificationRepository dismissNotificationRepository) {
        this.view = view;
        this.getNotificationsRepository = getNotificationsRepository;
        this.getAdminNotificationsRepository = getAdminNotificationsRepository;
        this.dismissNotificationRepository = dismissNotificationRepository;
    }

    @Override
    public void onStop() {
        // Later callbacks find null here and skip all UI work, so results that arrive after stop
        // are dropped.
        view = null;
    }

    @Override
    public void getNotifications(int page, boolean withAdmin) {
        // The admin request is started first but not awaited; both requests run at once and either
        // may finish first.
        if (withAdmin) {
            getAdminNotifications();
        }
        getNotificationsRepository.getNotifications(page, new GetNotificationsRepository.NotificationsCallback() {
            @Override
            public void onSuccess(Integer count, List<NewsFeed> notifications) {
                if (view != null) {
                    // Page 1 (first load, pull-to-refresh, bus reload) replaces the list; later
                    // pages are appended.
                    view.renderNotifications(page == 1, notifications);
                    view.hideProgress();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                // The error text is not passed to the view; only the spinner is stopped.
                if (view != null) {
                    view.hideProgress();
                }
            }
        });

    }

    private void getAdminNotifications() {
        getAdminNotificationsRepository.getNotifications(new GetAdminNotificationsRepository.AdminNotificationsCallback() {
            @Override
            public void onSuccess(Integer count, List<AdminNotifications> notifications) {
                if (view != null) {
                    // Reverses the received list in place before rendering, so a reply of [a, b,
                    // c] is shown as [c, b, a].
                    Collections.reverse(notifications);
                    // Reset is always true, so every admin load replaces the admin rows rather
                    // than appending.
                    view.renderAdminNotifications(true, notifications);
                    view.hideProgress();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.hideProgress();
                }
            }
        });
    }

    @Override
    public void showBeam(@NonNull Beam beam) {
        if (view != null) {
            view.showBeam(beam);
        }
    }

    @Override
    public void dismissNotification(final int id) {
        // With no view attached nothing is shown and no request is sent.
        if (view == null) return;
        // The dialog opened here is closed by both the success and the error callback.
        view.showDialog();
        dismissNotificationRepository.dismissNotification(id, new DismissNotificationRepository.DismissNotificationCallback() {
            @Override
            public void onSuccess() {
                if (view != null) {
                    // Uses the id captured from the call, so the row removed is the one asked for,
                    // even if the list changed meanwhile.
                    view.deleteNotifications(id);
                    view.hideDialog();
                }
            }

            @Override
            public void onError(@NonNull String s) {
                if (view != null) {
                    view.hideDialog();
                }
            }
        });
    }
}
