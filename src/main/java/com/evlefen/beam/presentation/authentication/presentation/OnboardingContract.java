/*
 * Pairs an onboarding presenter, which takes sign-in and sign-up requests, with a view that opens
 * the matching screen.
 */
package com.evlefen.beam.presentation.authentication.presentation;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;

public interface OnboardingContract {

    interface Presenter extends BasePresenter {

        void signIn();
        void signUp();
    }

    interface View extends AbsView {

        void showSignIn();
        void showSignUp();
    }
}
