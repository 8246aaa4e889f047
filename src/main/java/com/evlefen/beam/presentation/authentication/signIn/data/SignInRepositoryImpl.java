/*
 * Signs in with email and password through AuthApiService. signIn packs the credentials and a
 * SignInDeviceInfo, built from the uuid and "android", into a request body and enqueues the call.
 * It reports one outcome to the callback: response data on success, the parsed server message on
 * an error status, or a failure message.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.api.model.SignInDeviceInfo;
import com.evlefen.beam.presentation.authentication.api.model.SignInRequestBody;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SignInRepositoryImpl implements SignInRepository {

    @NonNull
    private AuthApiService authApiService;

    @Inject
    public SignInRepositoryImpl(@NonNull AuthApiService authApiService) {
        this.authApiService = authApiService;
    }

    @Override
    public void signIn(@NonNull String email, @NonNull String password, String uuid, @NonNull SignInCallback callback) {

        SignInRequestBody signInRequestBody = new SignInRequestBody();
        signInRequestBody.setEmail(email);
        signInRequestBody.setPassword(password);
        SignInDeviceInfo signInDeviceInfo = new SignInDeviceInfo(uuid, "android");
        signInRequestBody.setSignInDeviceInfo(signInDeviceInfo);

        authApiService.signIn(signInRequestBody).enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignInResponse> call,
                                   @NonNull Response<SignInResponse> response) {

                // A 2xx status hands the body's data to onSuccess; any other status goes through
                // ErrorResponseUtil to get a message.
                if (response.isSuccessful()) {
                    SignInResponse signInResponse = response.body();
                    callback.onSuccess(signInResponse.getData());
                } else {
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call, @NonNull Throwable t) {
                // With no message, or one that contains "failed to connect" once lowercased, the
                // user sees the generic connection text; for example "Unable to resolve host" is
                // shown as is.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    callback.onError(t.getMessage());
                } else {
                    callback.onError("Please, check your internet connection and try again");
                }
            }
        });
    }
}
