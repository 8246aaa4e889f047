/*
 * Signs in to the app's server with a Facebook email and token, then stores the returned session.
 * loginWithFacebookCredentials builds a SocialSignInBody with this device's uuid and platform
 * "android" and sends it asynchronously. On success it writes the tokens, flags, user id and name
 * into SharedPrefManager. The static shouldActivityBeClosed flag, set beforehand through
 * setActivityClosingBehaviour, decides whether success finishes the calling activity and opens the
 * main screen or shows a success dialog in BeamDetailsActivity. Server errors and connection
 * failures show an error dialog.
 */
package com.evlefen.beam.presentation.authentication.facebookLogin;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.navigation.Navigation;
import com.evlefen.beam.presentation.SpinnerView;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;
import com.evlefen.beam.presentation.authentication.api.model.Device;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponse;
import com.evlefen.beam.presentation.authentication.api.model.SignInResponseData;
import com.evlefen.beam.presentation.authentication.api.model.SocialSignInBody;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;
import com.evlefen.beam.presentation.splash.InfoDialog;
import com.evlefen.beam.util.ErrorResponseUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LogInToBeamServer {

    /**
     * Shared by all callers and true by default; it keeps the last value set until it is changed
     * again.
     */
    private static boolean shouldActivityBeClosed = true;

    public static void setActivityClosingBehaviour(boolean shouldActivityBeClosed) {
        LogInToBeamServer.shouldActivityBeClosed = shouldActivityBeClosed;
    }

    /**
     * The context must be an Activity whenever shouldActivityBeClosed is true, since it is cast in
     * order to finish it. In this code the method is reached through FacebookBeamLogin.
     */
    static void loginWithFacebookCredentials(final Context context, String facebookMail, String facebookUuid) {
        SpinnerView.show(context);
        String appUuid = SharedPrefManager.getInstance(context).getDeviceUuid();
        Log.w("ax", "UUID: " + appUuid);
        SocialSignInBody signInBody = new SocialSignInBody();
        signInBody.setEmail(facebookMail);
        signInBody.setToken(facebookUuid);
        Device device = new Device();
        device.setPlatform("android");
        device.setUuid(appUuid);
        signInBody.setDevice(device);

        // Passes "facebook" alongside the body. enqueue sends the call asynchronously, and
        // Retrofit on Android delivers the callbacks on the main thread, so the UI work below is
        // allowed there.
        AuthApiClient.getApiServiceClient().facebookSignIn("facebook",signInBody).enqueue(new Callback<SignInResponse>() {


            @Override
            public void onResponse(Call<SignInResponse> call, Response<SignInResponse> response) {
                Log.w("ax", "response: " + response);
                // Hidden before branching, so both the success and the error paths end with no
                // spinner.
                SpinnerView.hide();
                if (response.isSuccessful()) {
                    // The session is saved before navigating, so the main screen opened next
                    // already sees the logged-in state.
                    saveBeamServerResponseData(context, response);
                    // With closing enabled, RESULT_OK lets the launching screen tell that the
                    // sign-in succeeded. With closing disabled and a context that is not a
                    // BeamDetailsActivity, a successful sign-in shows nothing.
                    if (shouldActivityBeClosed) {
                        ((Activity) context).setResult(Activity.RESULT_OK);
                        ((Activity) context).finish();
                        Navigation.navigateToMainScreen(context);
                    }else if (context instanceof BeamDetailsActivity){
                        ((BeamDetailsActivity) context).showSuccessDialog(context.getString(R.string.uploaded_str));
                    }
                } else {
                    // parseError turns the error body into an object whose message is shown
                    // unchanged.
                    String responseMessage = ErrorResponseUtil.parseError(response).getMessage();

                    showErrorDialog(context, responseMessage);
                }
            }

            @Override
            public void onFailure(Call<SignInResponse> call, Throwable t) {
                SpinnerView.hide();
                String connectionError = context.getResources().getString(R.string.problem_with_beam_server_connection);
                showErrorDialog(context, connectionError);
            }
        });
    }

    private static void saveBeamServerResponseData(Context context, Response<SignInResponse> response) {
        // Expects the successful body to carry data; the refresh token is marked valid and the
        // user logged in together with storing the new tokens.
        SignInResponseData signInResponseData = response.body().getData();

        SharedPrefManager pref = SharedPrefManager.getInstance(context);
        pref.setAuthToken(signInResponseData.getAuthToken());
        pref.setRefreshToken(signInResponseData.getRefreshToken());
        pref.setRefreshTokenValid(true);
        pref.setLoggedIn(true);
        pref.setUserId(signInResponseData.getId());
        pref.setUserName(signInResponseData.getUserName());
    }

    private static void showErrorDialog(Context context, String message) {
        // Skips the dialog for a null or restricted context.
        if (context != null){
        if(!context.isRestricted())
            InfoDialog.showDialog(context, "Error", message, null);}
    }
}
