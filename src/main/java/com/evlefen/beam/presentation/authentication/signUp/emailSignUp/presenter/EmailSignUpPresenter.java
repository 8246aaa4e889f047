/*
 * Validates the sign-up form held by the View and, if every field passes, sends it through
 * EmailSignUpRepository. On success the returned tokens and user details are saved in
 * AuthRepository before the View is told to move on. The view reference is the shared state: it is
 * set at construction, cleared by onStop, and checked before each use, including inside the
 * asynchronous callback, so results arriving after onStop are dropped.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.EmailSignUpContract;
import com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data.EmailSignUpRepository;
import com.evlefen.beam.util.Validator;

import javax.inject.Inject;

public class EmailSignUpPresenter implements EmailSignUpContract.Presenter {

    /**
     * Nulled in onStop; every method returns early or skips its View calls while it is null.
     */
    @Nullable
    private EmailSignUpContract.View view;

    @NonNull
    private final EmailSignUpRepository signUpRepository;
    @NonNull
    private final AuthRepository authRepository;

    @Inject
    EmailSignUpPresenter(@NonNull EmailSignUpContract.View view,
                         @NonNull EmailSignUpRepository signUpRepository,
                         @NonNull AuthRepository authRepository) {
        this.view = view;
        this.signUpRepository = signUpRepository;
        this.authRepository = authRepository;
    }

    @Override
    public void onStop() {
        view = null;
    }

    @Override
    public void signUp() {
        if (view == null) {
            return;
        }
        String email = view.getEmail();
        String password = view.getPassword();
        String userName = view.getUserName();
        String dob = view.getDob();

        // Fields are checked in the order email, password, user name, date of birth, and the &&
        // chain stops at the first failure, so one tap shows one warning. Example: an empty email
        // shows the empty-email warning and the password is not inspected.
        if (isEmailValid(email)
                && isPasswordValid(password)
                && isUserNameValid(userName)
                && isDobValid(dob)) {
            attemptSignUp();
        }

    }

    @Override
    public void facebookChecked() {
        if (view != null) {
            view.showFacebookChecked();
        }
    }

    @Override
    public void twitterChecked() {
        if (view != null) {
            view.showTwitterChecked();
        }
    }

    @Override
    public void openTermsInBrowser(@NonNull String url) {
        if (view != null) {
            view.openTermsInBrowser(url);
        }
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String url) {
        if (view != null) {
            view.openPrivacyInBrowser(url);
        }
    }

    /**
     * Reads the form values again from the View instead of reusing those validated in signUp, so
     * what is sent is whatever the fields hold at this moment.
     */
    private void attemptSignUp() {
        if (view == null) {
            return;
        }

        // The hint item of the gender spinner means no gender was chosen
        String gender = view.getGender();
        // The match ignores case because the View returns the selected label lowercased; the hint
        // is replaced by an empty string.
        if (gender.equalsIgnoreCase("Gender")) gender = "";

        signUpRepository.signUp(view.getEmail()
                , view.getPassword()
                , view.getUserName()
                , view.getDob()
                , gender
                , new EmailSignUpRepository.EmailSignUpCallback() {
                    @Override
                    public void onSuccess(SignInResponseData data) {
                        // Tokens and profile are stored only while the View is still attached; a
                        // response arriving after onStop leaves AuthRepository unchanged.
                        if (view != null) {
                            // The session is fully recorded, with the refresh token marked valid
                            // and the user logged in, before renderSuccess lets the View navigate
                            // away.
                            authRepository.setAuthToken(data.getAuthToken());
                            authRepository.setRefreshToken(data.getRefreshToken());
                            authRepository.setRefreshTokenValid(true);
                            authRepository.setLoggedIn(true);
                            authRepository.setUserName(data.getFullName());
                            authRepository.setUserId(data.getId());
                            view.renderSuccess();
                        }
                    }

                    @Override
                    public void onError(@NonNull String message) {
                        if (view != null) {
                            view.renderError(message);
                        }
                    }
                });
    }

    /**
     * The emptiness check runs before the format check, so a blank field gets the empty-email
     * message rather than the invalid-email one.
     */
    private boolean isEmailValid(@Nullable String email) {
        if (view == null) {
            return false;
        }

        if (!Validator.isStringValid(email)) {
            view.showEmptyEmail();
            return false;
        }

        if (!Validator.isEmailValid(email)) {
            view.showInvalidEmail();
            return false;
        }

        return true;
    }

    private boolean isPasswordValid(@Nullable String password) {
        if (view == null) {
            return false;
        }

        // A blank password gets the invalid-password warning; a non-blank one that fails
        // Validator.isPasswordValid gets the weak-password warning.
        if (!Validator.isStringValid(password)) {
            view.showInvalidPassword();
            return false;
        }

        if (!Validator.isPasswordValid(password)) {
            view.showWeekPassword();
            return false;
        }

        return true;
    }

    private boolean isUserNameValid(@Nullable String userName) {
        if (view == null) {
            return false;
        }

        // Only Validator.isStringValid is applied to the user name, and likewise to the date of
        // birth below.
        if (!Validator.isStringValid(userName)) {
            view.showInvalidUserName();
            return false;
        }

        return true;
    }

    private boolean isDobValid(@NonNull String dob) {
        if (view == null) {
            return false;
        }

        if (!Validator.isStringValid(dob)) {
            view.showInvalidDob();
            return false;
        }

        return true;
    }

}
