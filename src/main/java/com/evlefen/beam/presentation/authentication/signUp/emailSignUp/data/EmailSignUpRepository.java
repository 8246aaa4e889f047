/*
 * Abstraction over the sign-up request: callers pass the form values and an EmailSignUpCallback,
 * which reports either the signed-in user's data or an error message.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;

public interface EmailSignUpRepository {

    interface EmailSignUpCallback {
        void onSuccess(SignInResponseData data);

        void onError(@NonNull String message);
    }

    void signUp(@NonNull String email, @NonNull String password, @NonNull String userName, @NonNull String dob, String gender, @NonNull EmailSignUpCallback callback);

}
