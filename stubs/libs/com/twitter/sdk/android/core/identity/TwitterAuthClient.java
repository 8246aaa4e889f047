// Stand-in for Twitter Kit's TwitterAuthClient, written for this project.
package com.twitter.sdk.android.core.identity;

import android.app.Activity;
import android.content.Intent;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.Result;
import com.twitter.sdk.android.core.TwitterCore;
import com.twitter.sdk.android.core.TwitterException;
import com.twitter.sdk.android.core.TwitterSession;

/**
 * Signs the user in to Twitter. No Twitter service is reachable here, so authorization succeeds
 * only with a session already held by TwitterCore's session manager, and an email request answers
 * the address that session's account holds.
 */
public class TwitterAuthClient {

    private static final String NOT_AVAILABLE = "Twitter is not available";

    public void authorize(Activity activity, Callback<TwitterSession> callback) {
        if (activity == null) {
            throw new IllegalArgumentException("Activity must not be null.");
        }
        if (callback == null) {
            throw new IllegalArgumentException("Callback must not be null.");
        }
        if (activity.isFinishing()) {
            return;
        }
        TwitterSession session = TwitterCore.getInstance().getSessionManager().getActiveSession();
        if (session != null) {
            callback.success(new Result<>(session));
        } else {
            callback.failure(new TwitterException(NOT_AVAILABLE));
        }
    }

    /**
     * authorize answers at once and starts no activity, so there is never a result to take.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void requestEmail(TwitterSession session, Callback<String> callback) {
        if (session == null) {
            callback.failure(new TwitterException("Session must not be null"));
        } else if (session.getEmail() == null || session.getEmail().isEmpty()) {
            callback.failure(new TwitterException("Your application may not have access to email addresses"
                    + " or the user may not have an email address."));
        } else {
            callback.success(new Result<>(session.getEmail()));
        }
    }
}
