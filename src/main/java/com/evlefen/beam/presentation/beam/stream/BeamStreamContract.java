/*
 * Pairs the screen that lists followed users and picks one to stream with the presenter that
 * drives it. The presenter loads pages of followed users and changes the current streamer id, then
 * reports back through the view's progress, message, rendering, storage and navigation calls.
 */
package com.evlefen.beam.presentation.beam.stream;

import android.support.annotation.NonNull;
import android.support.annotation.StringRes;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

import java.util.List;

public interface BeamStreamContract {

    interface View extends AbsView {

        void setProgressDialogVisible(boolean isVisible);

        void showMessage(String message);

        void showMessage(@StringRes int res);

        void renderUsers(@NonNull List<FollowingUser> users);

        void onBackPress();

        void setUserData(@NonNull UserProfileModel model);

        void startCheckService();
    }

    interface Presenter extends BasePresenter {

        void loadFollowing(int page);

        void setUser(@NonNull UserProfileModel userProfileModel);

        /**
         * The fragment passes -1 here to turn streaming off.
         */
        void updateStream(int streamerId);

    }
}
