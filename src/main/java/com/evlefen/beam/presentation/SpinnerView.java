package com.evlefen.beam.presentation;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.evlefen.beam.R;

/**
 * Shows a progress overlay on top of the activity's decor view.
 */

public class SpinnerView {

    /**
     * Static, so there is at most one overlay app-wide. Its view and activity are held until hide.
     */
    private static FrameLayout decorView;

    private static View progressInCenter;

    /**
     * The context must be an Activity whose decor view is a FrameLayout. While an overlay is
     * shown, this does nothing, even for another activity.
     */
    public static void show(Context context) {

        if (progressInCenter != null) {
            return;
        }

        decorView = (FrameLayout) ((Activity)context).getWindow().getDecorView();
        progressInCenter  = LayoutInflater.from( context ).inflate(R.layout.dialog_progress_in_center, null);

        decorView.addView(progressInCenter);

    }

    public static void hide() {

        if (progressInCenter != null && decorView != null) {
            decorView.removeView(progressInCenter);
            // Cleared so the next show can add a fresh overlay and the activity is not held.
            progressInCenter = null;
            decorView = null;
        }
        else {
            return;
        }

    }

}
