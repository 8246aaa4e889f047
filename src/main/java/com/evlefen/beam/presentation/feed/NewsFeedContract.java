/*
 * Defines the two-way contract for the news feed screen. The View renders feeds, counts, errors,
 * like state and navigation, while the Presenter takes paging requests and user actions from it.
 * NewsFeedPresenter implements Presenter and calls the repositories. It pushes results back
 * through View methods, most of which are same-named pass-throughs of the Presenter calls.
 */
package com.evlefen.beam.presentation.feed;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;

import java.util.List;

public interface NewsFeedContract {

    interface View extends AbsView {

        /**
         * The presenter passes its needClearList flag here, so true means the list should be
         * replaced rather than appended to.
         */
        void renderFeeds(boolean isFirstPage, @NonNull List<NewsFeed> feeds);

        void renderError(@NonNull String message);

        void renderItemsCount(int count);

        void renderNoConnection();

        /**
         * Receives isFirstRun unchanged from the presenter's getNotificationCount call.
         */
        void setNotifCount(int count, boolean isFirstRun);

        void showLinkInBrowser(@NonNull String link);

        void beamItemClick(@NonNull NewsFeed beam);

        void showAllComments(boolean isBeam, int id, int count);

        void showAllBeamers(boolean isBeam, int id, int count);

        void showNotifications();

        void showUserProfile(@NonNull User user);

        void renderLiked(boolean isBeam, int itemPosition);

        void renderRemoveLike(boolean isBeam, int itemPosition);

        void openUrlInBrowser(@NonNull String url);

        void goAndFindBeamOnSearchTab(String hashTag);

        void updateCompanyLogo(String url);

        void hideRefreshing();

        void buyBeam();
    }

    interface Presenter extends BasePresenter {

        /**
         * isAll selects the "all" feed type over "network" in the repository, and needClearList
         * comes back to the view as isFirstPage.
         */
        void getFeeds(boolean isAll, int page, boolean needClearList);

        void openLinkInBrowser(@NonNull String link);

        void beamItemClick(@NonNull NewsFeed beam);

        void showAllComments(boolean isBeam, int id, int count);

        void showAllBeamers(boolean isBeam, int id, int count);

        void buyClick();

        void notificationClick();

        void showUserProfile(@NonNull User user);

        void getDonateUrl(Beam beams);

        void like(boolean isBeam, int id, int itemPosition);

        void removeLike(boolean isBeam, int id, int itemPosition);

        void onHashTagClicked(String hashTag);

        void getCompanyLogo();

        void getNotificationCount(boolean isFirstRun);
    }
}
