/*
 * Performs Facebook sign-in through AuthApiService and reads the saved Facebook token from
 * SharedPrefManager. facebookSignIn builds a SocialSignInBody with email, token and an android
 * Device, then enqueues the call. It reports one outcome to the callback: response data on
 * success, the parsed server message on an error status, or a failure message.
 */
package com.evlefen.beam.presentation.authentication.signIn.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.authentication.api.AuthApiService;
import com.evlefen.beam.presentation.authentication.api.model.Device;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.presentation.authentication.api.model.SocialSignInBody;
import com.evlefen.beam.util.ErrorResponseUtil;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FacebookSignInRepositoryImpl implements FacebookSignInRepository {

    private final SharedPrefManager sharedPrefManager;
    @NonNull
    private AuthApiService authApiService;

    @Inject
    public FacebookSignInRepositoryImpl(@NonNull AuthApiService authApiService,
                                        @NonNull SharedPrefManager sharedPrefManager) {
        this.authApiService = authApiService;
        this.sharedPrefManager = sharedPrefManager;
    }

    @Override
    public String getToken() {
        return sharedPrefManager.getFacebookToken();
    }

    @Override
    public void facebookSignIn(@NonNull String deviceToken,
                               @NonNull String email,
                               @NonNull String token,
                               @NonNull String uuid,
                               @NonNull FacebookSignInCallback callback) {
        SocialSignInBody signInRequestBody = new SocialSignInBody();
        signInRequestBody.setEmail(email);
        signInRequestBody.setToken(token);
        Device device = new Device();
        device.setPlatform("android");
        device.setUuid(uuid);
        signInRequestBody.setDevice(device);
        authApiService.facebookSignIn(deviceToken, signInRequestBody).enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignInResponse> call,
                                   @NonNull Response<SignInResponse> response) {

                // isSuccessful means an HTTP status from 200 to 299; the body's data is then
                // handed to onSuccess as is.
                if (response.isSuccessful()) {
                    SignInResponse signInResponse = response.body();
                    callback.onSuccess(signInResponse.getData());
                } else {
                    // Any other status is passed to ErrorResponseUtil, which parses the error
                    // body; its message goes to onError.
                    String message = ErrorResponseUtil.parseError(response).getMessage();
                    callback.onError(message);
                }
            }

            @Override
            public void onFailure(@NonNull Call<SignInResponse> call, @NonNull Throwable t) {
                // A null message, or one that contains "failed to connect" once lowercased,
                // becomes the generic connection text; for example "Failed to connect to host"
                // matches, while "timeout" is passed through unchanged.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    callback.onError(t.getMessage());
                } else {
                    callback.onError("Please, check your internet connection and try again");
                }
            }
        });
    }
}
