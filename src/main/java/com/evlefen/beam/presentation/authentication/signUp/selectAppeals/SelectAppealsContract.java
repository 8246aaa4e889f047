/*
 * Defines the calls between the appeal-selection screen and its presenter: the presenter saves the
 * chosen appeal ids to the profile, advances a circular progress value and hands screen titles to
 * the view.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

import java.util.List;

import javax.inject.Named;

public interface SelectAppealsContract {

    public interface View extends AbsView {

        void showUpdateSuccess();

        /**
         * Receives the progress value the presenter derived from currentProgress.
         */
        void showIncreasedProgress(float progress);

        void renderAppealsTitle(@NonNull String appealsTitle);

        void renderInterestsScreenTitle(@Named String interestsTitle);

        void renderError(@NonNull String message);
    }


    public interface Presenter extends BasePresenter {

        /**
         * Takes the selected appeal ids; success is reported through showUpdateSuccess and failure
         * through renderError.
         */
        void updateProfile(List<Integer> appealsIdsList);

        void clearSelectedAppeals();

        void increaseCircleProgress(float currentProgress);

        void renderAppealsTitle(@NonNull String appealsTitle);

        void renderInterestsScreenTitle(@Named String interestsTitle);
    }
}
