/*
 * Declares a Twitter sign-in source that exposes a token and a secret token, and a twitterSignIn
 * call that sends both with an email, an authorization value and a device uuid, then answers
 * through TwitterSignInCallback.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;

public interface TwitterSignInRepository {

    interface TwitterSignInCallback {
        void onSuccess(@NonNull SignInResponseData signInResponse);

        void onError(@NonNull String message);
    }

    String getTwitterToken();

    String getSecretTwitterToken();

    void twitterSignIn(@NonNull String authorization,
                       @NonNull String email,
                       @NonNull String token,
                       @NonNull String secretToken,
                       @NonNull String uuid,
                       @NonNull TwitterSignInCallback callback);
}
