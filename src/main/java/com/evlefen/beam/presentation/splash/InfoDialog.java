/*
 * Builds and shows a full-screen modal dialog with a title, a message, an OK button, an optional
 * cancel button and a close icon, optionally backed by a shrunk crop of the current activity's
 * screen. The shorter showDialog overloads chain into the seven-argument one, which fills in a
 * null label, the showChancel flag as false and no blur. One static field tracks the most recently
 * shown dialog so close() can dismiss it from anywhere. Each dialog's buttons and dismiss listener
 * clear that field only while it still points at that same dialog, so dismissing an older dialog
 * leaves a newer one tracked.
 */
package com.evlefen.beam.presentation.splash;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class InfoDialog {

    /**
     * Most recently shown dialog, or null after it is dismissed; shared by every call because it
     * is static.
     */
    private static Dialog dialog;

    public static void showDialog(final Context context, String title, String message, final View.OnClickListener dialogInterface) {
        showDialog(context, title, message, null, false, dialogInterface);
    }

    public static void showDialog(final Context context, String title, String message, String buttonLabel, boolean showChancel, final View.OnClickListener dialogInterface) {
        showDialog(context, title, message, buttonLabel, showChancel, false, dialogInterface);
    }

    /**
     * Returns without showing anything when the context is null or restricted; with isblurBg the
     * context must be an Activity, because the screen grab casts it.
     */
    public static void showDialog(final Context context, String title, String message, String buttonLabel, boolean showChancel, boolean isblurBg, final View.OnClickListener listener) {
        if (context == null || context.isRestricted()) {
            return;
        }
        // The local reference lets the click handlers dismiss their own dialog even after a later
        // call has replaced the static field.
        final Dialog shown = new Dialog(context, R.style.DialogBgTheme);
        dialog = shown;
        // Runs on dismissal by any route, including the back key and close(), and clears the
        // tracked field only if it still refers to this dialog.
        shown.setOnDismissListener(d -> {
            if (dialog == d)
                dialog = null;
        });
        View diaLayout = LayoutInflater.from(context).inflate(R.layout.dialog_info, null);
        TextView tvMessage = diaLayout.findViewById(R.id.tv_error_message);
        tvMessage.setText(message);
        TextView tvTitle = diaLayout.findViewById(R.id.tv_message_dialog_title);
        tvTitle.setText(title.toUpperCase());

        View btnCancel = diaLayout.findViewById(R.id.btn_cancel);
        // When showChancel is false, the cancel button keeps whatever visibility the layout gives
        // it.
        if (showChancel)
            btnCancel.setVisibility(View.VISIBLE);
        btnCancel.setOnClickListener(view -> {
            btnCancel.setVisibility(View.GONE);
            dismiss(shown);
        });

        Button btnOk = diaLayout.findViewById(R.id.btn_ok);
        // A null or empty label keeps the layout's own OK text.
        if (buttonLabel != null && !"".equals(buttonLabel))
            btnOk.setText(buttonLabel);
        // The listener runs before this dialog is dismissed, so it still sees this dialog as the tracked one.
        btnOk.setOnClickListener(view -> {
            btnCancel.setVisibility(View.GONE);
            if (listener != null)
                listener.onClick(view);
            dismiss(shown);
        });

        View close = diaLayout.findViewById(R.id.img_close);
        close.setOnClickListener(view -> {
            btnCancel.setVisibility(View.GONE);
            dismiss(shown);
        });

        //Give the blur background to popUp
        if (isblurBg) {
            // FIT_XY stretches the tiny downscaled bitmap over the whole view, and that
            // enlargement produces the blur; multiplying by 0x555555 keeps about 85/255, roughly a
            // third, of each colour channel, which darkens the image.
            ImageView viewImage = diaLayout.findViewById(R.id.img_blur_bg);
            viewImage.setScaleType(ImageView.ScaleType.FIT_XY);
            viewImage.setImageBitmap(grabScreenAndBlur(context));
            viewImage.setColorFilter(0xFF555555, PorterDuff.Mode.MULTIPLY);
        }

        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(diaLayout);

        // The window background is made transparent only in blur mode, so the blurred image shows
        // instead of the theme background.
        if (isblurBg && dialog.getWindow() != null)
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        // Makes the window fill the screen in both directions.
        dialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        dialog.show();
    }

    /**
     * Reads the decor view's drawing cache as a bitmap, crops it and downscales it with filtering.
     * For a 1080x1920 cache, x=54 and y=96, so the crop is 972x1632 starting at (54,96): one
     * twentieth is cut from the left, right and top and two twentieths from the bottom. Integer
     * division by 100 then gives a 9x16 bitmap.
     */
    private static Bitmap grabScreenAndBlur(Context context) {
        // Get a bitmap of the screen
        Window w = ((Activity) context).getWindow();
        View v = w.getDecorView();
        v.setDrawingCacheEnabled(true);
        Bitmap b = v.getDrawingCache();

        // Get the dimensions of the screen
        int screenWidth = b.getWidth();
        int screenHeight = b.getHeight();

        // Get the size of the window relative to the screen
        int x = screenWidth / 20;
        int y = screenHeight / 20;
        int width = 18 * x;
        int height = 17 * y;

        // Crop the portion from the screen's bitmap that will be showing in the window
        Bitmap bs = Bitmap.createBitmap(b, x, y, width, height);

        // Shrink it manually 100 times
        bs = Bitmap.createScaledBitmap(bs, bs.getWidth() / 100, bs.getHeight() / 100, true);

        return bs;
    }

    /**
     * Does nothing when no dialog is tracked; otherwise it dismisses the tracked dialog through
     * DialogUtil and forgets it.
     */
    public static void close() {
        if (dialog == null)
            return;

        DialogUtil.safeDismiss(dialog);

        dialog = null;
    }

    /**
     * Called by the buttons: it dismisses the given dialog but clears the tracked field only if it
     * is still that dialog, so a newer dialog shown in the meantime stays tracked.
     */
    private static void dismiss(Dialog d) {
        DialogUtil.safeDismiss(d);
        if (dialog == d)
            dialog = null;
    }


}
