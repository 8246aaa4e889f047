/*
 * Defines the sign-in screen's presenter and view. The presenter takes email, social-login,
 * agreement and password-reset actions and can hand back its view. The view supplies the typed
 * email and password, and renders progress, success, errors and validation states, with separate
 * prompts for Facebook and Twitter login attempts.
 */
package com.evlefen.beam.presentation.authentication.signIn;

import android.content.Context;
import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface SignInContract {

    interface Presenter extends BasePresenter {

        void saveFacebookData(@NonNull String token);

        void saveTwitterData(@NonNull String token, @NonNull String secret);

        void facebookLogin(@NonNull String email);

        void twitterLogin(@NonNull String email);

        void attemptTwitterLogin();

        void showAgreement();

        void openPrivacyInBrowser(@NonNull String link);

        void openTermsInBrowser(@NonNull String link);

        void forgotPassword(Context context, String email);

        View getView();

        void attemptFacebookLogin();

        void logIn();
    }

    interface View extends AbsView {

        String getEmail();

        String getPassword();

        void showAgreement();

        void openPrivacyInBrowser(@NonNull String link);

        void openTermsInBrowser(@NonNull String link);

        void forgotPassword(String email);

        void renderSuccess();

        /**
         * Overload that takes a Context, title, button label and click listener, so the caller
         * supplies the action behind the success button.
         */
        void renderSuccess(Context context, String title, String buttonText,
                           android.view.View.OnClickListener onClickListener);

        void renderError(@NonNull String message);

        void showEmptyEmail();

        void showInvalidEmail();

        void showInvalidPassword();

        void showProgress();

        void hideProgress();

        void showFacebookLoginAttempt();

        void showTwitterLoginAttempt();

    }
}
