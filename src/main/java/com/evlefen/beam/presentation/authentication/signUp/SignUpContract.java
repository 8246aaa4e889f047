/*
 * Declares both sides of the sign-up screen: a Presenter built on BasePresenter and a View built
 * on AbsView. Several actions appear on both sides, including checkUserAge, attemptTwitterSignUp
 * and opening the terms or privacy URL. The View adds hooks for rendering errors, showing email
 * login and signalling success.
 */
package com.evlefen.beam.presentation.authentication.signUp;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface SignUpContract {

    interface Presenter extends BasePresenter {
        void checkUserAge();

        void attemptTwitterSignUp();

        /**
         * The email must not be null.
         */
        void twitterSignUp(@NonNull final String email);

        void emailLoginClick();

        void openTermsInBrowser(String url);

        void openPrivacyInBrowser(@NonNull final String url);

        /**
         * Token and secret are both marked non-null, so callers need both before saving.
         */
        void saveTwitterData(@NonNull String token, @NonNull String secret);

    }

    interface View extends AbsView {
        void renderError(final String msg);

        void showEmailLogin();

        void checkUserAge();

        void attemptTwitterSignUp();

        void signUpSuccess();

        void openPrivacyInBrowser(@NonNull final String url);

        void openTermsInBrowser(String url);

    }
}
