/*
 * Declares email-and-password sign-in that reports back through SignInCallback with either
 * response data or an error message.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;

public interface SignInRepository {

    interface SignInCallback {
        void onSuccess(SignInResponseData signInResponseData);

        void onError(@NonNull String message);
    }

    void signIn(@NonNull String email, @NonNull String password, String uuid, @NonNull SignInCallback callback);
}
