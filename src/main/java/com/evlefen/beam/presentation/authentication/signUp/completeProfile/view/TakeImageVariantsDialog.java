/*
 * Shows a custom dialog offering gallery, camera or close, and acts itself as the click listener
 * for all three buttons. Gallery and camera first call the matching callback method and then
 * dismiss, while close only dismisses. Each show() builds a new dialog and overwrites the field,
 * so clicks dismiss the most recently shown one.
 */
package com.evlefen.beam.presentation.authentication.signUp.completeProfile.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class TakeImageVariantsDialog implements View.OnClickListener {

    @Nullable
    private AlertDialog dialog;
    /**
     * Must be an AppCompatActivity, because show() casts it to check whether the activity is
     * finishing.
     */
    @NonNull
    private final Context context;
    @NonNull
    private InviteViaFacebookCallback callback;

    interface InviteViaFacebookCallback {

        void onTakeImageWithCamera();

        void onTakeImageWithGallery();
    }

    public TakeImageVariantsDialog(@NonNull Context context, @NonNull InviteViaFacebookCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // No dialog is built for a finishing activity, so there is no window to attach it to.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        View dialogView = View.inflate(context, R.layout.dialog_take_image_variant, null);

        dialogView.findViewById(R.id.btn_gallery).setOnClickListener(this);
        dialogView.findViewById(R.id.btn_camera).setOnClickListener(this);
        dialogView.findViewById(R.id.img_close).setOnClickListener(this);

        builder.setView(dialogView);
        dialog = builder.create();
        // A touch outside does not dismiss it; the buttons do, and the back key still cancels it
        // by default.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        // Clicks from any id other than the three registered buttons fall through and do nothing.
        switch (v.getId()) {
            case R.id.btn_gallery: {
                // The callback runs before dismissal, so it is called even if dismissing then
                // fails.
                callback.onTakeImageWithGallery();
                DialogUtil.safeDismiss(dialog);
                break;
            }
            case R.id.btn_camera: {
                callback.onTakeImageWithCamera();
                DialogUtil.safeDismiss(dialog);
                break;
            }
            case R.id.img_close: {
                DialogUtil.safeDismiss(dialog);
                break;
            }
        }
    }
}
