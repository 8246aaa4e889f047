package com.evlefen.beam.util.view;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.twitter.sdk.android.core.Callback;
import com.twitter.sdk.android.core.TwitterSession;
import com.twitter.sdk.android.core.identity.TwitterAuthClient;

/**
 * Button that signs in with Twitter. When an age-confirmation callback is set, a click only asks
 * it, and it calls makeAuth once the age is confirmed. Otherwise a click authorizes right away and
 * then runs the click listener set from outside.
 */
public class TwitterLoginButton extends AppCompatButton {

    private static final String TAG = TwitterLoginButton.class.getSimpleName();

    @Nullable
    private Callback<TwitterSession> callback;
    @Nullable
    private ConfirmUserAgaCallback confirmUserAgaCallback;
    @Nullable
    private OnClickListener externalClickListener;
    /**
     * Created on the first authorization; the same client must receive the activity result.
     */
    @Nullable
    private TwitterAuthClient authClient;

    public TwitterLoginButton(Context context) {
        super(context);
        init();
    }

    public TwitterLoginButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TwitterLoginButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        super.setOnClickListener(new LoginClickListener());
    }

    /**
     * Keeps the listener instead of replacing the button's own one.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener listener) {
        externalClickListener = listener;
    }

    public void setCallback(@Nullable Callback<TwitterSession> callback) {
        this.callback = callback;
    }

    public void setConfirmUserAgaCallback(@Nullable ConfirmUserAgaCallback confirmUserAgaCallback) {
        this.confirmUserAgaCallback = confirmUserAgaCallback;
    }

    /**
     * Starts the Twitter authorization; its result goes to the callback set with setCallback.
     */
    public void makeAuth() {
        Activity activity = getActivity();
        if (callback == null) {
            Log.e(TAG, "Callback must be set before authorizing");
            return;
        }
        if (activity == null || activity.isFinishing()) {
            Log.e(TAG, "No running activity to authorize from");
            return;
        }
        if (authClient == null) {
            authClient = new TwitterAuthClient();
        }
        authClient.authorize(activity, callback);
    }

    /**
     * The hosting activity must pass every result here so the authorization can finish.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (authClient != null) {
            authClient.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Nullable
    private Activity getActivity() {
        Context context = getContext();
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    private class LoginClickListener implements OnClickListener {
        @Override
        public void onClick(View view) {
            if (confirmUserAgaCallback != null) {
                // The age check takes over the click; it calls makeAuth once the age is confirmed.
                confirmUserAgaCallback.onAgeConfirmed();
                return;
            }
            makeAuth();
            if (externalClickListener != null) {
                externalClickListener.onClick(view);
            }
        }
    }

    public interface ConfirmUserAgaCallback {
        void onAgeConfirmed();
    }
}
