/*
 * Pairs a passive sign-up screen with the presenter that drives it: the presenter reads the typed
 * email, password, user name, date of birth and gender through the View getters, then answers by
 * calling one of the View's show or render methods.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface EmailSignUpContract {

    interface View extends AbsView {
        String getEmail();

        String getPassword();

        String getUserName();

        String getDob();

        String getGender();

        /**
         * Receives the server's error message or a network message after a failed sign-up attempt.
         */
        void renderError(@NonNull String message);

        void renderSuccess();

        void showInvalidEmail();

        void showEmptyEmail();

        void showInvalidPassword();

        void showWeekPassword();

        void showInvalidUserName();

        void showInvalidDob();

        void showFacebookChecked();

        void showTwitterChecked();

        void openTermsInBrowser(@NonNull String url);

        void openPrivacyInBrowser(@NonNull String url);
    }

    interface Presenter extends BasePresenter {
        void signUp();

        void facebookChecked();

        void twitterChecked();

        void openTermsInBrowser(@NonNull String url);

        void openPrivacyInBrowser(@NonNull String url);
    }
}
