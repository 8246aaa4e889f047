/*
 * Performs Twitter sign-in through AuthApiService and reads the saved Twitter token and secret
 * from SharedPrefManager. twitterSignIn builds a SocialSignInBody with email, token, secret token
 * and an android Device carrying the given uuid. It enqueues the call with the authorization value
 * beside the body and reports one result to the callback.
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

public class TwitterSignInRepositoryImpl implements TwitterSignInRepository {
    @NonNull
    private final SharedPrefManager sharedPrefManager;
    @NonNull
    private AuthApiService authApiService;

    @Inject
    public TwitterSignInRepositoryImpl(@NonNull AuthApiService authApiService, @NonNull SharedPrefManager sharedPrefManager) {
        this.authApiService = authApiService;
        this.sharedPrefManager = sharedPrefManager;
    }

    /**
     * Both getters read SharedPrefManager on each call; nothing is cached in this class.
     */
    @Override
    public String getTwitterToken() {
        return sharedPrefManager.getTwitterToken();
    }

    @Override
    public String getSecretTwitterToken() {
        return sharedPrefManager.getSecretTwitterToken();
    }

    @Override
    public void twitterSignIn(@NonNull String authorization,
                              @NonNull String email,
                              @NonNull String token,
                              @NonNull String secretToken,
                              @NonNull String uuid,
                              @NonNull TwitterSignInCallback callback) {
        SocialSignInBody signInRequestBody = new SocialSignInBody();
        signInRequestBody.setEmail(email);
        signInRequestBody.setToken(token);
        // The secret token is the one body field this request sets that the Facebook request does
        // not.
        signInRequestBody.setSecretToken(secretToken);
        Device device = new Device();
        device.setPlatform("android");
        device.setUuid(uuid);
        signInRequestBody.setDevice(device);
        // authorization is passed to the service separately, not inside the body.
        authApiService.twitterSignIn(authorization, signInRequestBody).enqueue(new Callback<SignInResponse>() {
            @Override
            public void onResponse(@NonNull Call<SignInResponse> call,
                                   @NonNull Response<SignInResponse> response) {

                // A 2xx status passes the body's data to onSuccess; other statuses pass
                // ErrorResponseUtil's parsed message to onError.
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
                // A null throwable message, or one that contains "failed to connect" once
                // lowercased, yields the generic connection text; for example "FAILED TO CONNECT
                // to api" matches, while "socket closed" is passed through.
                if (t.getMessage() != null && !t.getMessage().toLowerCase().contains("failed to connect")) {
                    callback.onError(t.getMessage());
                } else {
                    callback.onError("Please, check your internet connection and try again");
                }
            }
        });

    }
}
