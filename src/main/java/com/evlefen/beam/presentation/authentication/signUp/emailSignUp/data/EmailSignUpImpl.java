/*
 * Sends an email sign-up to the server through the Retrofit AuthApiService and reports the outcome
 * to an EmailSignUpCallback. signUp fills a request body, converts the date of birth to the
 * request's timestamp pattern, and enqueues the call. The callback then runs once, either on
 * success with the response data or on error with a message.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.presentation.authentication.api.model.SignUpRequestBody;
import com.evlefen.beam.util.DateTimeUtil;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailSignUpImpl implements EmailSignUpRepository {

    @NonNull
    private final AuthApiService authApiService;

    @Inject
    public EmailSignUpImpl(@NonNull AuthApiService authApiService) {
        this.authApiService = authApiService;
    }

    @Override
    public void signUp(@NonNull String email, @NonNull String password, @NonNull String userName, @NonNull String dob,
                       @NonNull String gender, @NonNull EmailSignUpCallback callback) {

        SignUpRequestBody signUpRequestBody = new SignUpRequestBody();

        signUpRequestBody.setEmail(email);
        signUpRequestBody.setUserName(userName);
        signUpRequestBody.setPassword(password);
        // The dob string is read with the pattern MMM dd, yyyy and rewritten in the
        // yyyy-MM-dd'T'HH:mm:ss'Z' pattern before sending, so callers must pass the date in the
        // first layout.
        signUpRequestBody.setDob(DateTimeUtil.toNewFormat(dob, "MMM dd, yyyy", "yyyy-MM-dd'T'HH:mm:ss'Z'"));
        signUpRequestBody.setGender(gender);

        authApiService
                .signUp(signUpRequestBody)
                .enqueue(new Callback<SignInResponse>() {
                    @Override
                    public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                        if (response.isSuccessful()) {
                            callback.onSuccess(response.body().getData());
                        } else {
                            // A response outside the successful range carries no data, so the
                            // message is taken from ErrorResponseUtil's parse of that response.
                            String message = ErrorResponseUtil.parseError(response).getMessage();
                            callback.onError(message);
                        }
                    }

                    @Override
                    public void onFailure(Call<SignInResponse> call, Throwable t) {
                        // On a transport failure, a missing message or one containing "failed to
                        // connect" (checked case-insensitively) becomes a fixed connectivity hint;
                        // any other exception message is passed on unchanged.
                        if (t.getMessage() == null || t.getMessage().toLowerCase().contains("failed to connect")) {
                            callback.onError("Please, check your internet connection and try again");
                        } else {
                            callback.onError(t.getMessage());
                        }
                    }
                });
    }
}
