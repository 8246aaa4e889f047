/*
 * Drives a Facebook sign-in followed by a sign-in to the app's own server. loginAttempt logs out,
 * registers callbacks and opens the login web view. On success the Facebook token is stored, a
 * Graph "me" request fetches the email, and both go to LogInToBeamServer. Every Graph reply then
 * runs sendPhotoIfPresent, which uploads a cached bitmap queued by a pending post, while cancel
 * and errors hide the spinner and show an error dialog.
 */
package com.evlefen.beam.presentation.authentication.facebookLogin;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.SpinnerView;
import com.evlefen.beam.presentation.beamDetails.data.FacebookPostLoader;
import com.evlefen.beam.presentation.splash.InfoDialog;
import com.evlefen.beam.util.view.BitmapWorkerTask;
import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginBehavior;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

public class FacebookBeamLogin {

    private static LoginResult readResultSuccess;
    private static boolean publishPermissionsRequested;
    /**
     * Application context of the last context passed to loginAttempt. The upload toasts use it
     * rather than the context captured by the callbacks.
     */
    private static Context mContext;

    /**
     * The context must be an Activity, because it is cast for logInWithReadPermissions and the
     * callbacks use it for dialogs. Logging out first clears the stored Facebook token and email,
     * so a failed attempt leaves none of the previous account's values. Pass the callbackManager
     * that the Activity forwards its results to; a null one is replaced by a new manager known
     * only to this call.
     */
    @SuppressWarnings("deprecation")
    public static void loginAttempt(final @NonNull Context context, CallbackManager callbackManager) {
        // The spinner shown here is hidden by showErrorDialog on failure, or by LogInToBeamServer
        // once the server call returns.
        SpinnerView.show(context);

        // The upload toasts can then still show after LogInToBeamServer finishes the activity.
        mContext = context.getApplicationContext();

        logOut(context);

        if (callbackManager == null)
            callbackManager = CallbackManager.Factory.create();

        LoginManager loginManager = LoginManager.getInstance();
        // Registered on each attempt against the shared LoginManager instance; the callbacks
        // capture this call's context.
        loginManager.registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                onFacebookLoginSuccessful(context, loginResult);
            }

            @Override
            public void onCancel() {
                showErrorDialog(context, R.string.login_with_facebook_canceled_try_again);
            }

            @Override
            public void onError(FacebookException e) {
                showErrorDialog(context, R.string.login_with_facebook_error_try_again);
            }
        });

        // show the Facebook login page in a web view inside the app
        loginManager = LoginManager.getInstance();
        loginManager.setLoginBehavior(LoginBehavior.WEB_VIEW_ONLY);
        // Requests only the public_profile and email read permissions; the email is what the Graph
        // request below reads.
        loginManager.logInWithReadPermissions((Activity) context, Arrays.asList("public_profile", "email"));
    }

    private static void onFacebookLoginSuccessful(final @NonNull Context context, LoginResult loginResult) {

        // The same token string is saved locally here and later sent to the server as the sign-in
        // token.
        final String facebookToken = loginResult.getAccessToken().getToken();

        SharedPrefManager.getInstance(context).setFacebookToken(facebookToken);

        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject me, GraphResponse response) {

                // A Graph error or a missing email both end in an error dialog; only a non-empty
                // email continues to the server sign-in.
                if (response.getError() != null) {
                    showErrorDialog(context, R.string.login_with_facebook_error_try_again);
                    Log.e(getClass().getCanonicalName(), "[ERROR] getting email from GRAPH API failed...");

                } else {
                    Log.i("ax", "facebook onCompleted response body: " + me);
                    // optString with a "" default treats a missing "email" key and an empty value
                    // alike.
                    String usersEmail = me.optString("email", "");

                    if (!"".equals(usersEmail)) {
                        SharedPrefManager.getInstance(context).setFacebookEmail(usersEmail);
                        useMailFromFacebookToLogin(context, usersEmail, facebookToken);

                    } else {
                        showErrorDialog(context, R.string.login_with_facebook_error_facebook_app_did_not_get_email);
                    }
                }
                // Runs after every Graph reply, error or not, so any queued post is either
                // uploaded or cleared on each attempt.
                sendPhotoIfPresent();
            }
        });

        Bundle parameters = new Bundle();
        // Limits the Graph response to id and email; the callback reads only email.
        parameters.putString("fields", "id, email");
        request.setParameters(parameters);
        request.executeAsync();
    }

    /**
     * Looks up the bitmap cached under "cache_bmp" and, only while the application still holds a
     * pending Facebook url, uploads it through FacebookPostLoader with the stored description and
     * url. The description and url are reset to "" at the end whether or not anything was
     * uploaded, so a later sign-in does not post the same content again.
     */
    private static void sendPhotoIfPresent(){
        BeamApplication application = BeamApplication .getInstance();
        List<Bitmap> photoForUpload= new ArrayList<>();
        BitmapWorkerTask bitmapWorkerTask=new BitmapWorkerTask(photoForUpload);
        Bitmap cachedBitmap = bitmapWorkerTask.getBitmapFromCache("cache_bmp");
        // A url is stored only while a post waits for this sign-in.
        if (cachedBitmap != null && !TextUtils.isEmpty(application.getmFbUrl())) {
            photoForUpload.add(cachedBitmap);
        }
        bitmapWorkerTask.execute();

        // The list is non-empty only when both a cached bitmap and a pending url were found above.
        if((photoForUpload!=null)&&(photoForUpload.size()>0)){
            String description=application.getmFbDescription();
            // The pending url is passed into FacebookPostLoader as its final argument, hastag.
            String hastag=application.getmFbUrl();
            new FacebookPostLoader(photoForUpload, new FacebookPostLoader.FacebookPostLoaderCallback() {
                @Override
                public void onSuccess() {
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.uploaded_str),Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onFail() {
                    Toast.makeText(mContext,mContext.getResources().getString(R.string.uploading_failed),Toast.LENGTH_SHORT).show();
                }
            },description,hastag);
        }
        application.setmFbDescription("");
        application.setmFbUrl("");
    }

    /**
     * Skips the Facebook login screen when a saved email and token exist and the SDK's current
     * access token has not expired; the saved token is then sent to the server. Otherwise it falls
     * back to the full loginAttempt with the same callbackManager.
     */
    public static void loginAttemptWithSavedCredentials(final @NonNull Context context, CallbackManager callbackManager) {

        SharedPrefManager sharedPrefManager = SharedPrefManager.getInstance(context);

        final String facebookEmail = sharedPrefManager.getFacebookEmail();
        final String facebookToken = sharedPrefManager.getFacebookToken();

        if (facebookEmail != null && facebookToken != null && isFacebookTokenValid()) {

            LogInToBeamServer.loginWithFacebookCredentials(context, facebookEmail, facebookToken);
        } else {
            loginAttempt(context, callbackManager);
        }
    }



    /**
     * Ends the SDK session and nulls the saved Facebook token and email, so the next
     * loginAttemptWithSavedCredentials goes through the full login.
     */
    public static void logOut(Context context) {
        LoginManager.getInstance().logOut();
        SharedPrefManager.getInstance(context).setFacebookToken(null);
        SharedPrefManager.getInstance(context).setFacebookEmail(null);
    }

    // =========================================== private Methods ===============================================

    private static void useMailFromFacebookToLogin(Context context, String facebookMail, String facebookUUID) {

        // Passes the Facebook token, here named facebookUUID, on as the server sign-in token.
        LogInToBeamServer.loginWithFacebookCredentials(context, facebookMail, facebookUUID);
    }

    /**
     * Hides the spinner before showing the dialog, so every failure path leaves the screen usable;
     * the dialog title is always "Error".
     */
    private static void showErrorDialog(Context context, int messageId) {
        SpinnerView.hide();
        InfoDialog.showDialog(context, "Error", context.getResources().getString(messageId), null);
    }

    /**
     * Checks the SDK's current access token, not the token saved in preferences, and treats a
     * missing token as invalid. For example, an expiry two days ahead logs daysLeft 2 and returns
     * true.
     */
    private static boolean isFacebookTokenValid() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        if (accessToken == null) {
            return false;
        }
        long accessTokenExpirationTime = accessToken.getExpires().getTime();
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Integer division truncates, so 36 hours left is logged as 1 day.
        Log.d("ax", "daysLeft to FB token inspiration:" + (accessTokenExpirationTime - currentTime) / 1000 / 60 / 60 / 24);
        return currentTime < accessTokenExpirationTime;
    }
}
