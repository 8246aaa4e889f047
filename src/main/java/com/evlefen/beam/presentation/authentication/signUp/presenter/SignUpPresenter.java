/*
 * Presents the sign-up screen: most calls are passed on to the view, but only while it is still
 * attached, and onStop detaches it for good. The Twitter path first stores the token and secret
 * through saveTwitterData, then twitterSignUp sends the email, the tokens read from the Twitter
 * repository and the device UUID to the sign-in call. On success the callback saves the user id,
 * name and auth tokens before telling the view, and on failure it passes the error text to the
 * view.
 */
package com.evlefen.beam.presentation.authentication.signUp.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.FacebookSignInRepository;
import com.evlefen.beam.presentation.authentication.signIn.data.TwitterSignInRepository;
import com.evlefen.beam.presentation.authentication.signUp.SignUpContract;

import javax.inject.Inject;

public class SignUpPresenter implements SignUpContract.Presenter {

    /**
     * Nullable because onStop clears it; every method and callback checks it before use.
     */
    @Nullable
    private SignUpContract.View view;

    @NonNull
    private final TwitterSignInRepository twitterSignInRepository;

    @NonNull
    private final FacebookSignInRepository facebookSignInRepository;

    @NonNull
    private final AuthRepository authRepository;

    @NonNull
    private final SharedPrefManager sharedPrefManager;

    @Inject
    SignUpPresenter(@NonNull SignUpContract.View view,
                           @NonNull TwitterSignInRepository twitterSignInRepository,
                           @NonNull FacebookSignInRepository facebookSignInRepository,
                           @NonNull AuthRepository authRepository,
                           @NonNull SharedPrefManager sharedPrefManager) {
        this.view = view;
        this.twitterSignInRepository = twitterSignInRepository;
        this.facebookSignInRepository = facebookSignInRepository;
        this.authRepository = authRepository;
        this.sharedPrefManager = sharedPrefManager;
    }


    @Override
    public void onStop() {
        // The view is never set again, so from here on every forwarding method is a no-op and late
        // sign-in results are ignored.
        view = null;
    }


    @Override
    public void openTermsInBrowser(String url) {
        if (view != null) {
            view.openTermsInBrowser(url);
        }
    }

    @Override
    public void emailLoginClick() {
        if (view != null) {
            view.showEmailLogin();
        }
    }

    @Override
    public void checkUserAge() {
        if (view != null) {
            view.checkUserAge();
        }
    }

    @Override
    public void twitterSignUp(@NonNull String email) {
        // The sign-in request is asynchronous; the result comes back through the anonymous
        // callback below, which reads the view field when it runs, not when the call is made.
        twitterSignInRepository
                .twitterSignIn(
                        "twitter",
                        email,
                        twitterSignInRepository.getTwitterToken(),
                        twitterSignInRepository.getSecretTwitterToken(),
                        authRepository.getDeviceUuid(),
                        new TwitterSignInRepository.TwitterSignInCallback() {
                            @Override
                            public void onSuccess(@NonNull SignInResponseData data) {
                                // Success data is stored only while a view is attached; if onStop
                                // ran first, the response is dropped without saving the user id,
                                // name or tokens.
                                if (view != null) {
                                    sharedPrefManager.setUserId(data.getId());
                                    sharedPrefManager.setUserName(data.getUserName());
                                    // Tokens are saved before signUpSuccess so the view sees a
                                    // logged-in state when it reacts.
                                    saveTokens(data);
                                    view.signUpSuccess();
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
    public void attemptTwitterSignUp() {
        if (view != null) {
            view.attemptTwitterSignUp();
        }
    }

    @Override
    public void saveTwitterData(@NonNull String token, @NonNull String secret) {
        sharedPrefManager.setTwitterToken(token);
        sharedPrefManager.setSecretTwitterToken(secret);
    }

    @Override
    public void openPrivacyInBrowser(@NonNull String url) {
        if (view != null) {
            view.openPrivacyInBrowser(url);
        }
    }


    /**
     * Stores both tokens and then sets the refresh-valid and logged-in flags to true; the flags
     * are set last so they only follow a token write.
     */
    private void saveTokens(@NonNull SignInResponseData data) {
        authRepository.setAuthToken(data.getAuthToken());
        authRepository.setRefreshToken(data.getRefreshToken());
        authRepository.setRefreshTokenValid(true);
        authRepository.setLoggedIn(true);
    }

}
