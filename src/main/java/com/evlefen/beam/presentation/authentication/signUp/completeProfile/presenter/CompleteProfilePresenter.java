/*
 * Collects the user's name and description from the view and sends them through
 * UpdateProfileRepository. The repository's answer then goes back to the view, and the presenter
 * also supplies the stored user name for display. The view reference is the only mutable state.
 * onStop clears it, and every method and callback checks it for null first, so calls and
 * repository replies that come after onStop are silently dropped.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.CompleteProfileContract;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.model.CompleteUserModel;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

import javax.inject.Inject;

public class CompleteProfilePresenter implements CompleteProfileContract.Presenter {

    /**
     * Nullable because onStop clears it, while the repository and preferences live for the whole
     * presenter lifetime.
     */
    @Nullable
    private CompleteProfileContract.View view;
    @NonNull
    private final UpdateProfileRepository updateProfileRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @Inject
    public CompleteProfilePresenter(@NonNull CompleteProfileContract.View view,
                                    @NonNull UpdateProfileRepository updateProfileRepository,
                                    @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.updateProfileRepository = updateProfileRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void addImageClick() {
        if (view != null) {
            view.showAddImageClick();
        }
    }

    @Override
    public void updateProfile() {
        if (view == null) {
            return;
        }
        // Nothing is sent when the view is gone, since the name and description can only be read
        // from it.
        final CompleteUserModel model = new CompleteUserModel();
        model.setFirstName(view.getUserName());
        model.setDescription(view.getDescription());
        // Subscription is always sent as true; no value is read from the view for it.
        model.setAllowSubscribe(true);

        // The callback may run after onStop, so each branch re-reads the field rather than
        // capturing the view up front. On success the view is told to render the update, and on
        // failure it gets the repository's message.
        updateProfileRepository.updateProfile(model, new UpdateProfileRepository.UpdateProfileCallback() {
            @Override
            public void onSuccess(UserProfileModel model) {
                if (view != null) {
                    view.renderProfileUpdated();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        });
    }

    @Override
    public void moveForward() {
        if (view != null) {
            view.moveForward();
        }
    }

    @Override
    public void renderUserName() {
        if (view != null) {
            // Reads the user name from SharedPrefManager, not from the view, so the field is
            // pre-filled with the stored value.
            view.renderUserName(sharedPrefManager.getUserName());
        }
    }
}
