package com.evlefen.beam.util.view;

import android.app.Dialog;
import android.support.annotation.Nullable;
import android.util.Log;

/**
 * Dismisses dialogs without failing when the dialog is null, not showing, or its window is
 * already gone.
 */
public final class DialogUtil {

    private static final String TAG = DialogUtil.class.getSimpleName();

    private DialogUtil() {
    }

    public static void safeDismiss(@Nullable Dialog dialog) {
        if (dialog == null || !dialog.isShowing()) {
            return;
        }
        try {
            dialog.dismiss();
        } catch (IllegalArgumentException e) {
            // Thrown when the window the dialog was attached to has already been removed.
            Log.e(TAG, "Can't dismiss dialog: " + e.getMessage());
        }
    }
}
