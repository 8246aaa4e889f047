/*
 * Shows a wait dialog while a gif is being removed and can dismiss it after a delay. One dialog
 * and one timer are kept in static fields shared by all callers. Every method synchronizes on the
 * class, and the timer task takes the same lock, so showing, auto-cancelling and manual cancelling
 * do not interleave. cancelDialog dismisses the current dialog and stops any pending timer.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.app.Activity;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

import java.util.Timer;
import java.util.TimerTask;

public class DeviceDeleteGifDialog {

    public static synchronized AlertDialog showWithAutoCancelMs(Activity activity, long autoCancelAfterMs) {
        AlertDialog dialog = DeviceDeleteGifDialog.show(activity);
        // Cancelling the earlier timer means only the most recent call can auto-dismiss.
        if (timer != null) {
            timer.cancel();
        }
        final Timer ownTimer = new Timer();
        DeviceDeleteGifDialog.timer = ownTimer;
        ownTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                synchronized (DeviceDeleteGifDialog.class) {
                    // If a later call or cancelDialog has replaced or cleared the timer, this task
                    // is stale and returns without touching the newer dialog.
                    if (timer != ownTimer) {
                        return;
                    }
                    // Reached after autoCancelAfterMs unless cancelled first; for example, 3000
                    // dismisses after about three seconds.
                    DeviceDeleteGifDialog.cancelDialog();
                }
                Log.d("ax", "DeviceDeleteGifDialog auto canceling");
            }
        }, autoCancelAfterMs);
        return dialog;
    }

    private static AlertDialog dialog;
    private static Timer timer;

    public static synchronized AlertDialog show(Activity activity) {
            Log.d("ax", "DeviceDeleteGifDialog show");
        AlertDialog.Builder builder = new AlertDialog.Builder(activity, R.style.DialogBgTheme);

        final View view = View.inflate(activity, R.layout.dialog_remove_gif_wait, null);
        builder.setView(view);
        // Overwrites the static reference, so a dialog from an earlier show that was never
        // cancelled is no longer tracked.
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        return dialog;
    }

    public static synchronized void cancelDialog() {
        if (dialog != null) {
            DialogUtil.safeDismiss(dialog);
            dialog = null;
        }
        // Clearing the timer also makes any pending task see timer != ownTimer and return.
        if (timer == null) {
            return;
        }
        timer.cancel();
        timer = null;
    }
}
