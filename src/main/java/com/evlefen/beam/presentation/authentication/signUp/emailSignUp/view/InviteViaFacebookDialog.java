/*
 * Shows a custom alert dialog offering to invite friends, with invite, skip and close controls
 * that all route to one click handler. show() must run before any click, because it inflates the
 * layout, wires the listeners and creates the dialog that onClick later dismisses. Only the invite
 * button reaches the caller's InviteViaFacebookCallback.
 */
package com.evlefen.beam.presentation.authentication.signUp.emailSignUp.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class InviteViaFacebookDialog implements View.OnClickListener {

    @NonNull
    private final Context context;
    @NonNull
    private InviteViaFacebookCallback callback;

    private AlertDialog dialog;

    public InviteViaFacebookDialog(@NonNull Context context, @NonNull InviteViaFacebookCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // The context is cast to AppCompatActivity, so it must be one; nothing is shown once that
        // activity is finishing.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        View dialogLayout = View.inflate(context, R.layout.dialog_invite_via_facebook, null);
        dialogLayout.findViewById(R.id.btn_invite).setOnClickListener(this);
        dialogLayout.findViewById(R.id.btn_skip).setOnClickListener(this);
        dialogLayout.findViewById(R.id.img_close).setOnClickListener(this);
        dialogBuilder.setView(dialogLayout);
        dialog = dialogBuilder.create();
        // Touches outside the dialog do not dismiss it, leaving the skip button and close icon as
        // the on-screen exits.
        dialog.setCanceledOnTouchOutside(false);

        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_invite:
                // The callback runs before dismissal, while the dialog is still showing.
                callback.onInviteClick();
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.btn_skip:
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }
    }

    interface InviteViaFacebookCallback {
        void onInviteClick();
    }
}
