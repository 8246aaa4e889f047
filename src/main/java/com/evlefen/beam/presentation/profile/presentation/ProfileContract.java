/*
 * Defines the two sides of the profile screen. The View receives the profile, per-tab counts,
 * follower and following lists, a loaded beam and sign-out or buy signals. The Presenter takes the
 * requests that produce those calls and exposes the cached profile.
 */
package com.evlefen.beam.presentation.profile.presentation;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.profile.model.FollowersUser;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

import java.util.List;

public interface ProfileContract {
    interface View extends AbsView {
        void showSignOut();

        void buyBeam();

        void setUserInfo(@NonNull UserProfileModel userProfileModel);

        /**
         * type says which tab the count is for; ProfilePresenter sends 0 for beams, 1 for slide
         * shows, 2 for gifs and 3 for donated beams.
         */
        void setBeamCount(int count, int type);

        void setUserData(@NonNull UserProfileModel userProfileModel);

        void renderFollowers(@NonNull List<FollowersUser> user_data);

        void renderFollowings(@NonNull List<FollowingUser> user_data);

        void onBeamLoad(@NonNull Beam beam);

        void renderFollowersCount(int count);
    }

    interface Presenter extends BasePresenter {
        void getFollowers(int role);

        void getFollowing(int role);

        void getCountByTab(int pos);

        void refreshUserProfile();

        void signOut();

        void renderFollowersCount();

        void buyClick();

        /**
         * Boxed so a null can be passed; the presenter then makes no request and the view gets no
         * reply.
         */
        void getBeam(Integer beam_id);

        UserProfileModel getUserProfile();
    }
}
