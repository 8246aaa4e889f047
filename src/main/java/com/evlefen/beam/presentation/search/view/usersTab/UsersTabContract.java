/*
 * Declares the contract for a tab that shows users and news-feed items: the view renders lists and
 * the presenter loads them by page and filter text.
 */
package com.evlefen.beam.presentation.search.view.usersTab;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.User;

import java.util.List;

public interface UsersTabContract {

    interface View extends AbsView {

        /**
         * The firstCall flag has the same meaning in both render methods.
         */
        void renderUsers(@NonNull List<User> users, boolean firstCall);

        void renderContent(@NonNull List<NewsFeed> newsFeeds, boolean firstCall);
    }

    interface Presenter extends BasePresenter {

        /**
         * The filter string must not be null.
         */
        void getUsers(final int page, @NonNull String filter, boolean needClearList);

        /**
         * Takes the same page, non-null filter and clear flag as getUsers.
         */
        void getBeamContent(final int page, @NonNull String filter, boolean needClearList);
    }

}
