/*
 * Declares the presenter and view for completing a profile. The view exposes the entered
 * description and user name through getters and renders results, while the presenter offers
 * actions for rendering the name, updating the profile, adding an image and moving forward.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface CompleteProfileContract {
    interface View extends AbsView {

        /**
         * Form input is pulled from the view through getters rather than passed to the presenter
         * as arguments.
         */
        String getDescription();

        String getUserName();

        void renderProfileUpdated();

        void moveForward();

        void renderError(@NonNull String error);

        void renderUserName(@NonNull String username);

        void showAddImageClick();


    }

    interface Presenter extends BasePresenter {

        void renderUserName();

        void updateProfile();

        void addImageClick();

        void moveForward();
    }
}
