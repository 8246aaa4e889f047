/*
 * Toggles whether the current user follows another user, using a TextView as the button and a
 * FollowingUser as the state. subscribe chooses the subscribe or unsubscribe request from the
 * user's current flag, then shows the expected result in busy styling before the request goes out.
 * When the server answers, the text and flag are set to the outcome, or rolled back on an error
 * response or network failure. One static busy flag is shared by all calls, so further subscribe
 * calls are ignored while any request is pending.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import android.content.Context;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.evlefen.beam.R;
import com.evlefen.beam.api.data.source.remote.DataApiClient;
import com.evlefen.beam.eventBus.AppBus;
import com.evlefen.beam.eventBus.events.BeamSaveEvent;
import com.evlefen.beam.presentation.authentication.data.source.AuthRepositoryImpl;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.splash.InfoDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SubscribeToggle {

    /**
     * Set true when a request starts and false on every response or failure path through
     * toggleSubscribeText; the public two-state overload also clears it.
     */
    private static boolean isButtonBusy;

    public static void subscribe(Context context, TextView tv, FollowingUser followingUser) {

        // While busy the tap is dropped, not queued, and gives no feedback.
        if(isButtonBusy) return;

        if(followingUser.isSubscribe()) {

            unSubscribeUser(context, tv, followingUser);
        } else {
            subscribeUser(context, tv, followingUser);
        }
    }

    public static void toggleSubscribeText (Context context, boolean isSubscribe, TextView tv) {
        toggleSubscribeText(context, isSubscribe,false, tv);
    }

    /**
     * Also stores isBusy in the shared flag, so every text change decides whether subscribe
     * accepts taps. Busy overrides the colour chosen above: subscribing while busy shows the
     * subscribed text in light grey.
     */
    private static void toggleSubscribeText (Context context, boolean isSubscribe, boolean isBusy, TextView tv) {


        isButtonBusy = isBusy;

        if (isSubscribe) {
            tv.setTextColor(context.getResources().getColor(R.color.purple));
            tv.setText(R.string.subscribed);
        } else if (!isSubscribe) {
            tv.setTextColor(context.getResources().getColor(R.color.gray));
            tv.setText(R.string.subscribe);
        }
        if (isBusy) {
            tv.setTextColor(context.getResources().getColor(R.color.light_grey));
        }
    }



    private static void subscribeUser(Context context, TextView tv, FollowingUser followingUser) {

        // The label switches to the subscribed text at once, greyed, before the server confirms.
        toggleSubscribeText(context, true, true, tv);

        DataApiClient.getDataApiClient(AuthRepositoryImpl.getSingleton(context), context).subscribeUser(followingUser.getFollowingId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    Log.i("ax", "-SUBSCRIBE!!!-");

                    toggleSubscribeText(context, true, false, tv);
                    followingUser.setSubscribe(true);

                    // Only a successful subscribe posts library events; a successful unsubscribe
                    // posts none.
                    updateBeamLibrary();

                } else {
                    Log.e("ax", "subscribe error 1: " + response.message());

                    // On an error response the label and flag return to unsubscribed and the
                    // parsed server message appears in a dialog; a network failure rolls back the
                    // same way without a dialog.
                    toggleSubscribeText(context, false, false, tv);

                    InfoDialog.showDialog(context, "Error", decodeError(response), null);

                    followingUser.setSubscribe(false);
                }
            }
            @Override
            public void onFailure(Call<ResponseBody> call, Throwable t) {
                Log.e("ax", "subscribe error 2: " + call + t);

                toggleSubscribeText(context, false, false, tv);
                followingUser.setSubscribe(false);
            }
        });
    }

    private static void unSubscribeUser(Context context, TextView tv, FollowingUser followingUser) {

        toggleSubscribeText(context, false, true, tv);

        DataApiClient.getDataApiClient(AuthRepositoryImpl.getSingleton(context), context).unSubscribeUser(followingUser.getFollowingId()).enqueue(new Callback<ResponseBody>() {
            @Override
            public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                if (response.isSuccessful()) {

                    Log.i("ax", "-UNsubscribe!!!-");

                    toggleSubscribeText(context, false, false, tv);
                    followingUser.setSubscribe(false);

                } else {
                    Log.e("ax", "unSubscribe error 1: " + call.toString() + response.message());

                    // The unsubscribe failure paths restore the subscribed state, mirroring the
                    // rollback in subscribeUser.
                    toggleSubscribeText(context, true, false, tv);
                    InfoDialog.showDialog(context, "Error", decodeError(response), null);
                    followingUser.setSubscribe(true);

                }

            }

            @Override
            public void onFailure (Call < ResponseBody > call, Throwable t){
                Log.e("ax", "unSubscribe error 2: " + call + t);

                toggleSubscribeText(context, true, false, tv);
                followingUser.setSubscribe(true);
            }
        });
    }

    private static void updateBeamLibrary() {
        // Posts two BeamSaveEvent values in order, true first, then false.
        AppBus.getBus().post(new BeamSaveEvent(true));
        AppBus.getBus().post(new BeamSaveEvent(false));
    }

    // Pulls the "message" value out of the JSON error body.
    private static String decodeError(Response<ResponseBody> response) {

        // Reads the whole error body, joining its lines with no separator. For
        // {"error":{"message":"Already subscribed"}}, splitting on "message":" leaves Already
        // subscribed"}} as the second part, and splitting that on "}} yields Already subscribed.
        // Without a message key the result is null; on a read error it is the text joined so far.
        BufferedReader reader = new BufferedReader(new InputStreamReader(response.errorBody().byteStream()));

        String toastText = "";
        String line;
        try {
            while ((line = reader.readLine()) != null) {
                Log.e("ax", ">" + line);
                toastText = toastText + line;
            }
            String[] parts = toastText.split("\"message\":\"");
            toastText = parts.length > 1 ? parts[1].split("\"\\}\\}")[0] : null;

        } catch (IOException e) {
            e.printStackTrace();
        }
        return toastText;
    }

    private static void errorToast(Context context, String str) {

        // A null message shows no toast; otherwise a custom layout is shown centred for the long
        // duration.
        if (str == null) return;

        Toast toast = new Toast(context);
        View layout = LayoutInflater.from(context).inflate(R.layout.item_toast, null);
        TextView tv = (TextView) layout.findViewById(R.id.tv_toast);
        tv.setText(str);
        toast.setView(layout);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.show();
    }

    public static void hideSubscribeButton (TextView tv){
        // A null view is ignored.
        if (tv != null) {
            tv.setVisibility(View.GONE);
        }
    }
}
