package com.evlefen.beam.usecase;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

/**
 * Links a Facebook account for sharing: logs in to Facebook and stores the access token and the
 * account's email, without signing in to the Beam server. The caller's activity must pass its
 * results to the same CallbackManager.
 */
public class LinkFacebookAccountUseCase {

    @NonNull
    private final Context context;
    @NonNull
    private final CallbackManager callbackManager;
    @NonNull
    private final LinkFacebookAccountListener listener;

    public LinkFacebookAccountUseCase(@NonNull Context context,
                                      @NonNull CallbackManager callbackManager,
                                      @NonNull LinkFacebookAccountListener listener) {
        this.context = context;
        this.callbackManager = callbackManager;
        this.listener = listener;
    }

    /**
     * The context given to the constructor must be an Activity.
     */
    public void execute(@Nullable Void params) {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                SharedPrefManager.getInstance(context).setFacebookToken(loginResult.getAccessToken().getToken());
                requestEmail(loginResult);
            }

            @Override
            public void onCancel() {
                listener.onFailure();
            }

            @Override
            public void onError(FacebookException error) {
                listener.onFailure();
            }
        });
        loginManager.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        loginManager.logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    /**
     * The account counts as linked once the token is stored, so a failed email lookup still
     * completes.
     */
    private void requestEmail(@NonNull LoginResult loginResult) {
        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), (me, response) -> {
            if (response.getError() == null && me != null) {
                String email = me.optString("email", "");
                if (!email.isEmpty()) {
                    SharedPrefManager.getInstance(context).setFacebookEmail(email);
                }
            }
            listener.onComplete();
        });
        Bundle parameters = new Bundle();
        parameters.putString("fields", "id, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    public interface LinkFacebookAccountListener {
        void onComplete();

        void onFailure();
    }
}
