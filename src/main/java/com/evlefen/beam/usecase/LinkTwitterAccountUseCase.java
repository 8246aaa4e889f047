/*
 * Authorizes a Twitter account through TwitterAuthClient, saves the session's token and secret to
 * SharedPrefManager, and then tells the listener. execute creates a client and starts
 * authorization. The hosting activity's results reach that same client through onActivityResult,
 * which then calls the success or failure callback. twitterLogOut is static and independent of any
 * instance: it clears the SDK's active session and overwrites both stored values.
 */
package com.evlefen.beam.usecase;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterAuthToken;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Links a Twitter account for sharing: authorizes with Twitter and stores the token pair. The
 * caller must pass its activity results to onActivityResult.
 */
public class LinkTwitterAccountUseCase {

    @NonNull
    private final Activity activity;
    @NonNull
    private final LinkTwitterAccountListener listener;

    /**
     * Created by execute; the same client must receive the activity result.
     */
    @Nullable
    private TwitterAuthClient authClient;

    public LinkTwitterAccountUseCase(@NonNull Activity activity, @NonNull LinkTwitterAccountListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void execute(@Nullable Void params) {
        // A new client on every call replaces the previous one, so only the latest authorization
        // receives forwarded activity results.
        authClient = new TwitterAuthClient();
        authClient.authorize(activity, new Callback<TwitterSession>() {
            @Override
            public void success(Result<TwitterSession> result) {
                // The token and the secret are both saved before onComplete runs, so the listener
                // can read both from the preferences.
                TwitterAuthToken authToken = result.data.getAuthToken();
                SharedPrefManager prefManager = SharedPrefManager.getInstance(activity);
                prefManager.setTwitterToken(authToken.token);
                prefManager.setSecretTwitterToken(authToken.secret);
                listener.onComplete();
            }

            @Override
            public void failure(TwitterException exception) {
                // The TwitterException is not passed on, so the listener learns only that
                // authorization failed, not why.
                listener.onFailure();
            }
        });
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Before the first execute the client is null, and results are ignored rather than
        // failing.
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Ends the Twitter session and forgets the stored token pair.
     */
    public static void twitterLogOut(@NonNull Context context) {
        // The SDK session is cleared as well as the preferences, so the SDK no longer holds an
        // active session either.
        TwitterCore.getInstance().getSessionManager().clearActiveSession();
        SharedPrefManager prefManager = SharedPrefManager.getInstance(context);
        prefManager.setTwitterToken("");
        prefManager.setSecretTwitterToken("");
    }

    public interface LinkTwitterAccountListener {
        void onComplete();

        void onFailure();
    }
}
