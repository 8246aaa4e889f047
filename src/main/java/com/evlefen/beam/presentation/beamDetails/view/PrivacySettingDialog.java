/*
 * Shows a modal privacy notice with one OK button and a close icon, built from the dialog_privacy
 * layout. show fills in the title, message and button text, and makes this object the click
 * listener. onClick reports OK through PrivacySettingDialogCallback and dismisses the dialog.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatButton;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class PrivacySettingDialog implements View.OnClickListener {
    @Nullable
    private AlertDialog dialog;

    @NonNull
    private final Context context;

    @NonNull
    private PrivacySettingDialogCallback callback;

    public PrivacySettingDialog(@NonNull Context context, @NonNull PrivacySettingDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // The context must be an AppCompatActivity for this cast; a finishing activity gets no
        // dialog, and dialog stays null.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_privacy, null);
        TextView title = view.findViewById(R.id.tv_message_dialog_title);
        title.setText(context.getResources().getString(R.string.privacy_setting));
        // The title and message are made visible here, whatever visibility the layout gives them.
        title.setVisibility(View.VISIBLE);

        TextView message = view.findViewById(R.id.tv_error_message);
        message.setText(context.getResources().getString(R.string.privacy_message));
        message.setVisibility(View.VISIBLE);

        AppCompatButton btnFirst = view.findViewById(R.id.btn_first);
        btnFirst.setText(context.getResources().getString(R.string.ok));
        view.findViewById(R.id.btn_first).setOnClickListener(this);
        view.findViewById(R.id.img_close).setOnClickListener(this);

        builder.setView(view);
        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_first:
                callback.okCallback();
                DialogUtil.safeDismiss(dialog);
                break;
            // The close icon dismisses without calling the callback, so the caller hears only
            // about OK.
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }

    }

    /**
     * Package-private, so only types in this package can implement it.
     */
    interface PrivacySettingDialogCallback {
        void okCallback();
    }
}
