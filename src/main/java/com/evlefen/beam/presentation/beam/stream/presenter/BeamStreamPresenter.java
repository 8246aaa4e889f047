/*
 * Coordinates the streaming screen. It pages in the followed users of the held profile and changes
 * which user is being streamed, and it updates the view only while the view is still attached.
 * setUser must run before loadFollowing or updateStream, because both read the held
 * UserProfileModel. onStop drops the view, and each repository callback checks for null before
 * touching it, so responses that arrive late do not reach the UI.
 */
package com.evlefen.beam.presentation.beam.stream.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.beam.stream.BeamStreamContract;
import com.evlefen.beam.presentation.beam.stream.data.UpdateStreamRepository;
import com.evlefen.beam.presentation.profile.data.GetFollowingRepository;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.util.ListHelper;

import java.util.List;

import javax.inject.Inject;

public class BeamStreamPresenter implements BeamStreamContract.Presenter {
    /**
     * Cleared in onStop and not set again anywhere in this class.
     */
    @Nullable
    private BeamStreamContract.View view;
    @NonNull
    private UpdateStreamRepository updateStreamRepository;
    @NonNull
    private GetFollowingRepository getFollowingRepository;
    /**
     * Set through setUser. Its id keys the following request, and its streamer id is overwritten
     * after a successful change.
     */
    @NonNull
    private UserProfileModel userProfileModel;

    @Inject
    BeamStreamPresenter(@NonNull BeamStreamContract.View view, @NonNull GetFollowingRepository getFollowingRepository,
                        @NonNull UpdateStreamRepository updateStreamRepository) {
        this.view = view;
        this.getFollowingRepository = getFollowingRepository;
        this.updateStreamRepository = updateStreamRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void loadFollowing(int page) {
        // No request is made once the view is gone. The view is checked again in the callbacks
        // because it may be released while the request is in flight.
        if (view != null) {
            getFollowingRepository.getFollowing(userProfileModel.getId(), page, new GetFollowingRepository.FollowingCallback() {
                @Override
                public void onSuccess(int page, @NonNull List<FollowingUser> followingUsers) {
                    // ListHelper.removeNullFollowing cleans the page in place before it is handed
                    // to the view.
                    ListHelper.removeNullFollowing(followingUsers);
                    if (view != null) {
                        view.renderUsers(followingUsers);
                    }
                }

                @Override
                public void onError(@NonNull String message) {
                    if (view != null) {
                        view.showMessage(message);
                    }
                }
            });
        }
    }

    @Override
    public void setUser(@NonNull UserProfileModel userProfileModel) {
        this.userProfileModel = userProfileModel;
    }

    @Override
    public void updateStream(final int streamerId) {
        if (view != null) {
            // The progress dialog is shown before the request and hidden in both callbacks.
            view.setProgressDialogVisible(true);
        }
        updateStreamRepository.updateStreamer(streamerId, new UpdateStreamRepository.UpdateStreamCallback() {
            @Override
            public void onSuccess() {
                // The model is updated even when the view is gone, so the presenter's copy follows
                // the server.
                userProfileModel.setStreamerId(streamerId);
                if (view != null) {
                    view.setProgressDialogVisible(false);
                    view.startCheckService();
                    // If the view was released first, the server, the bus and this model have the
                    // new id, but the stored user keeps the old one.
                    view.setUserData(userProfileModel);
                    // On success the steps run in order: hide progress, start the periodic check,
                    // store the user, then close the screen. This way the user is stored before
                    // the activity handles back.
                    view.onBackPress();
                }
            }

            @Override
            public void onError(@NonNull String message) {
                if (view != null) {
                    view.setProgressDialogVisible(false);
                    view.showMessage(message);
                }
            }
        });

    }

}
