/*
 * Drives the sign-in screen. It reads input from the attached view, validates it, and passes
 * email/password, Twitter and Facebook sign-ins and password-reset requests to repositories, each
 * with an anonymous callback that reports back to the view. The view reference is the shared
 * state: onStop clears it, and the callbacks and most entry points check it before touching the
 * screen, so results that arrive after the screen stops are dropped. A successful sign-in goes
 * through saveTokens, which stores the auth and refresh tokens and marks the session logged in.
 * The email and Twitter paths also store the user id and name.
 */
package com.evlefen.beam.presentation.authentication.signIn.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signIn.SignInContract;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.SignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.settings.data.ForgotPassword;
import com.evlefen.beam.util.Validator;

import javax.inject.Inject;

public class SignInPresenter implements SignInContract.Presenter {
    @Nullable
    private SignInContract.View view;
    @NonNull
    private final SignInRepository signInRepository;
    @NonNull
    private final AuthRepository authRepository;
    @NonNull
    private final FacebookSignInRepository facebookSignInRepository;
    @NonNull
    private final TwitterSignInRepository twitterSignInRepository;
    @NonNull
    private final SharedPrefManager sharedPrefManager;


    /**
     * Called by the injection factory. It keeps the view and the collaborators for the presenter's
     * lifetime.
     */
    @Inject
    SignInPresenter(@NonNull SignInContract.View view,
                    @NonNull SignInRepository signInRepository,
                    @NonNull AuthRepository authRepository,
                    @NonNull FacebookSignInRepository facebookSignInRepository,
                    @NonNull TwitterSignInRepository twitterSignInRepository,
                    @NonNull SharedPrefManager sharedPrefManager) {

        this.view = view;
        this.signInRepository = signInRepository;
        this.authRepository = authRepository;
        this.facebookSignInRepository = facebookSignInRepository;
        this.twitterSignInRepository = twitterSignInRepository;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public void onStop() {
        // After this, every callback that checks the view skips its UI work instead of touching a
        // stopped activity.
        view = null;
    }

    @Override
    public void logIn() {
        if (view == null) {
            return;
        }

        // These values are read only for validation. attemptSignIn reads the fields from the view
        // again when it sends the request.
        final String email = view.getEmail();
        final String password = view.getPassword();


        // The && short-circuits, so validatePassword runs only when the email passes and at most
        // one email warning is shown.
        if (validateEmail(email)
                && validatePassword(password)) {

            attemptSignIn();
        }
    }

    @Override
    public void showAgreement() {
        if (view != null) {
            view.showAgreement();
        }
    }

    @Override
    public void attemptFacebookLogin() {
        if (view != null) {
            view.showFacebookLoginAttempt();
        }
    }

    @Override
    public void attemptTwitterLogin() {
        if (view != null) {
            view.showTwitterLoginAttempt();
        }
    }

    @Override
    public void twitterLogin(@NonNull final String email) {

        // On success the user id and name are stored, then the tokens, and only then is success
        // rendered. Storage happens only while a view is attached.
        final TwitterSignInRepository.TwitterSignInCallback
                callback = new TwitterSignInRepository.TwitterSignInCallback() {
            @Override
            public void onSuccess(@NonNull SignInResponseData responseData) {
                if (view != null) {
                    sharedPrefManager.setUserId(responseData.getId());
                    sharedPrefManager.setUserName(responseData.getUserName());
                    saveTokens(responseData);
                    view.renderSuccess();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.renderError(error);
                }
            }
        };

        // Sends the provider name "twitter", the email from the Twitter account, the token and
        // secret from the Twitter repository, and the device UUID from AuthRepository.
        twitterSignInRepository.twitterSignIn("twitter",
                email,
                twitterSignInRepository.getTwitterToken(),
                twitterSignInRepository.getSecretTwitterToken(),
                authRepository.getDeviceUuid(), callback);
    }

    @Override
    public void facebookLogin(@NonNull String email) {
        view.showProgress();
        // On success this path stores only the tokens through saveTokens. The user id and name are
        // not written here.
        final FacebookSignInRepository.FacebookSignInCallback callback = new FacebookSignInRepository.FacebookSignInCallback() {
            @Override
            public void onSuccess(@NonNull SignInResponseData responseData) {
                if (view != null) {
                    saveTokens(responseData);
                    view.hideProgress();
                    view.renderSuccess();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.hideProgress();
                    view.renderError(error);
                }
            }
        };

        // Sends the provider name "facebook", the email, the Facebook token from its repository,
        // and the device UUID.
        facebookSignInRepository.facebookSignIn("facebook",
                email,
                facebookSignInRepository.getToken(),
                authRepository.getDeviceUuid(), callback);
    }

    @Override
    public void saveTwitterData(@NonNull String token, @NonNull String secret) {
        // The token and secret are stored as a pair. LogInActivity calls this just before
        // twitterLogin.
        sharedPrefManager.setTwitterToken(token);
        sharedPrefManager.setSecretTwitterToken(secret);
    }

    @Override
    public void saveFacebookData(@NonNull String token) {
        sharedPrefManager.setFacebookToken(token);
    }

    @Override
    public void openTermsInBrowser(@NonNull String terms) {
        if (view != null) {
            view.openTermsInBrowser(terms);
        }
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String privacy) {
        if (view != null) {
            view.openPrivacyInBrowser(privacy);
        }
    }

    @Override
    public SignInContract.View getView() {
        return view;
    }

    @Override
    public void forgotPassword(final Context context, final String email) {
        Log.i("ax", "presenter.forgotPassword() click");
        // These resources are captured by the callback below to build its dialog texts after the
        // request returns.
        final Resources resources = context.getResources();

        if (view == null) {
            return;
        }

        if (!Validator.isEmailValid(email)) {
            view.renderError(resources.getString(R.string.error_invalid_email));
            return;
        }

        // Progress is shown here and hidden in both callback branches, but only if a view is still
        // attached when the reply arrives.
        view.showProgress();
        ForgotPassword.ForgotPasswordCallback callback = new ForgotPassword.ForgotPasswordCallback() {
            @Override
            public void onSuccess(String string) {
                Log.i("ax", "forgotPassword().onSuccess(): " + string);
                if (view == null) {
                    return;
                }

                view.hideProgress();
                String header = resources.getString(R.string.reset_password);
                String body = resources.getString(R.string.email_sent_to_reset_password);

                // The dialog's listener casts the context to Activity and finishes it, so the
                // context passed in must be an Activity.
                view.renderSuccess(context, header, body, view -> {

                    ((Activity) context).finish();

                });
            }

            @Override
            public void onError(String error) {
                Log.i("ax", "forgotPassword().onError(): " + error);
                if (view == null) {
                    return;
                }

                view.hideProgress();

                // An error text containing "code=404" means the server has no such address, and
                // the message then shows the email on its own line. Every other error reads as a
                // connection problem.
                String errorMsg = error.contains("code=404") ?
                        String.format(
                                resources.getString(R.string.this_mail_s_not_found_on_server), "\n" + email + "\n")
                        :
                        resources.getString(R.string.problem_with_beam_server_connection)
                        ;

                view.renderError(errorMsg);
            }
        };

        // A static call. The callback runs later and may find the view already detached.
        ForgotPassword.forgotPassword(context, email, callback);
    }

    /**
     * Sends the credentials together with the device UUID. On success the user id, name and tokens
     * are saved before renderSuccess navigates away.
     */
    private void attemptSignIn() {
        if (view == null) {
            return;
        }

        view.showProgress();

        final SignInRepository.SignInCallback callback = new SignInRepository.SignInCallback() {
            @Override
            public void onSuccess(@NonNull SignInResponseData responseData) {
                if (view != null) {
                    sharedPrefManager.setUserId(responseData.getId());
                    sharedPrefManager.setUserName(responseData.getUserName());
                    saveTokens(responseData);
                    view.hideProgress();
                    view.renderSuccess();
                }
            }

            @Override
            public void onError(@NonNull String error) {
                if (view != null) {
                    view.hideProgress();
                    view.renderError(error);
                }
            }
        };

        // Email and password are read from the view again at send time, not reused from logIn.
        signInRepository.signIn(view.getEmail(),
                view.getPassword(),
                authRepository.getDeviceUuid(),
                callback);
    }

    /**
     * Two checks are made. A string that fails isStringValid triggers showEmptyEmail, and one that
     * fails isEmailValid triggers showInvalidEmail. The method also returns false when no view is
     * attached.
     */
    private boolean validateEmail(@NonNull String email) {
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

    /**
     * Returns false only when no view is attached.
     */
    private boolean validatePassword(@NonNull String password) {
        if (view == null) {
            return false;
        }

        return true;
    }

    /**
     * Stores the auth and refresh tokens, marks the refresh token valid and the user logged in.
     * All three sign-in success handlers call this.
     */
    private void saveTokens(@NonNull SignInResponseData responseData) {

        authRepository.setAuthToken(responseData.getAuthToken());
        authRepository.setRefreshToken(responseData.getRefreshToken());
        authRepository.setRefreshTokenValid(true);
        authRepository.setLoggedIn(true);
    }
}
