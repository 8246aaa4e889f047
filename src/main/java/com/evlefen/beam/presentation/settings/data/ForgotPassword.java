/*
 * Requests a password reset for an email on a background thread, then posts the outcome back to
 * the UI thread through a callback. A non-2xx response and an I/O failure both go to onError.
 * Success passes the response's string form, not its body.
 */
package com.evlefen.beam.presentation.settings.data;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.evlefen.beam.api.api.model.SingleMessageResponse;
import com.evlefen.beam.presentation.authentication.api.AuthApiClient;

import java.io.IOException;

import retrofit2.Response;

public class ForgotPassword {

    public interface ForgotPasswordCallback {
        void onSuccess(String s);
        void onError(String s);
    }

    /**
     * context must be an Activity, since results are posted with runOnUiThread after a cast; a
     * plain Context fails with ClassCastException on the worker thread.
     */
    public static void forgotPassword(Context context, String email, ForgotPasswordCallback callback) {

        new Thread(() -> {
            Log.i("ax", "new Thread run()");

            try {
                // execute blocks until the reply arrives, which is why the call runs on its own
                // thread.
                Response<SingleMessageResponse>  response = AuthApiClient.getApiServiceClient().resetPassword(email).execute();
                if (response.isSuccessful()) {
                    toUiThreadSuccess(context, response.toString(), callback);
                } else {
                    toUiThreadError(context, response.toString(), callback);
                }

            } catch (IOException e) {
                toUiThreadError(context, "error: " + e, callback);
            }

        }).start();
    }

    private static void toUiThreadSuccess(Context context, String success, ForgotPasswordCallback callback) {
        ((Activity) context).runOnUiThread(() -> {
            callback.onSuccess("" +success);
        });
    }

    private static void toUiThreadError(Context context, String error, ForgotPasswordCallback callback) {
        ((Activity) context).runOnUiThread(() -> {
            callback.onError("" +error);
        });
    }

}
