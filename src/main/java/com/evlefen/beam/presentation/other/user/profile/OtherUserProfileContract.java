/*
 * Declares the two sides of the other-user profile screen. The presenter starts loads of a user, a
 * beam, follow and unfollow, block, flag, streamer updates and per-tab counts, and the view
 * receives each result through its matching callback.
 */
package com.evlefen.beam.presentation.other.user.profile;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public interface OtherUserProfileContract {

    interface View extends AbsView {

        void setUserInfo(@NonNull UserProfileModel user);

        void onBeamLoad(@NonNull Beam beam);

        void onUserFollow();

        void onUserUnFollow();

        void onSetStreamerId(int streamerId);

        void onBackPress();

        void showMessage(String message);

        /**
         * Read by the presenter's getCountByTab as the user id for every count request.
         */
        int getUserId();

        /**
         * tabPosition echoes the index that getCountByTab was called with: 0 beams, 1 slide shows,
         * 2 gifs, 3 donated beams.
         */
        void setBeamCount(int count, int tabPosition);

    }

    interface Presenter extends BasePresenter {

        void getUserById(int userId);

        void getBeam(Integer beamId);

        void followUser();

        void unFollowUser();

        void updateStream(int streamerId);

        void blockUser(int userId);

        void flagUser(int userId);

        void getCountByTab(int position);
    }
}
