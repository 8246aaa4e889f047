/*
 * Declares a sign-in source that exposes a token and performs a Facebook sign-in, reporting the
 * result through a callback as either response data or an error message.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;

public interface FacebookSignInRepository {

    interface FacebookSignInCallback {
        void onSuccess(@NonNull SignInResponseData signInResponseData);

        void onError(@NonNull String message);
    }

    String getToken();

    void facebookSignIn(@NonNull String token,
                        @NonNull String email,
                        @NonNull String facebookToken,
                        @NonNull String deviceUuid,
                        @NonNull FacebookSignInCallback callback);
}
