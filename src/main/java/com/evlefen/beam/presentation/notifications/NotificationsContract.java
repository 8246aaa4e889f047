/*
 * Pairs a notifications screen with its presenter. The presenter loads a page of feed
 * notifications, optionally also admin notifications, dismisses one by id and opens a beam. The
 * view receives each batch with a clear flag, shows or hides a dialog and progress, and drops
 * deleted items.
 */
package com.evlefen.beam.presentation.notifications;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;

import java.util.List;

public interface NotificationsContract {

    interface View extends AbsView {

        void showDialog();

        void hideDialog();

        void deleteNotifications(int id);

        void showBeam(@NonNull Beam beam);

        void renderNotifications(boolean clear, @NonNull List<NewsFeed> notificationsList);

        void renderAdminNotifications(boolean clear, @NonNull List<AdminNotifications> notificationsList);

        void hideProgress();
    }

    interface Presenter extends BasePresenter {

        void getNotifications(int page, final boolean withAdmin);

        void dismissNotification(int notificationId);

        void showBeam(@NonNull Beam beam);
    }
}
