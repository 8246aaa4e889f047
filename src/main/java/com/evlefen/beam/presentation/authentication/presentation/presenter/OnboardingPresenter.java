/*
 * Forwards sign-in and sign-up requests to the view it was built with, and drops that view in
 * onStop.
 */
package com.evlefen.beam.presentation.authentication.presentation.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.presentation.OnboardingContract;

import javax.inject.Inject;

public class OnboardingPresenter implements OnboardingContract.Presenter {

    /**
     * Null after onStop, so each action checks it first and does nothing once the screen has
     * stopped.
     */
    @Nullable
    private OnboardingContract.View view;

    @Inject
    OnboardingPresenter(@NonNull OnboardingContract.View view) {
        this.view = view;
    }

    @Override
    public void onStop() {

        view = null;
    }

    @Override
    public void signIn() {

        if (view != null) {

            view.showSignIn();
        }
    }

    @Override
    public void signUp() {

        if (view != null) {

            view.showSignUp();
        }
    }
}
