/*
 * Shows a two-button confirmation dialog built from a custom layout and reports the user's choice
 * to a caller-supplied OnOkCancelClick. The constructors only store their arguments. show() builds
 * and displays an AlertDialog and keeps it in a field. onClick reports the pressed button to the
 * listener and then dismisses that stored dialog, so show() must run before any click can arrive.
 */
package com.evlefen.beam.presentation;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class TwoOptionDialog implements View.OnClickListener {


    @Nullable
    private  final Context context;
    @NonNull
    private final OnOkCancelClick onOkCancelClick;
    @NonNull
    private String message;
    @Nullable
    private AlertDialog dialog;
    @Nullable
    private String title;


    public TwoOptionDialog(@NonNull String title, @NonNull String message, @Nullable Context context, @NonNull OnOkCancelClick onOkCancelClick) {
        this.title = title;
        this.message = message;
        this.context = context;
        this.onOkCancelClick = onOkCancelClick;
    }

    /**
     * Leaves title null, so show() sets the title view's text to null, which displays empty text.
     */
    public TwoOptionDialog(@Nullable Context context, @NonNull String message, @NonNull OnOkCancelClick onOkCancelClick) {
        this.context = context;
        this.message = message;
        this.onOkCancelClick = onOkCancelClick;
    }

    public void show() {
        // Requires the context to be an AbsActivity; nothing is shown when the context is null or
        // the activity is already finishing.
        if (context != null && !((AbsActivity) context).isFinishing()) {

            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_two_option, null);
            TextView tvTitle = view.findViewById(R.id.tv_message_dialog_title);
            TextView tvMessage = view.findViewById(R.id.tv_error_message);

            tvTitle.setText(title);
            tvMessage.setText(message);

            view.findViewById(R.id.btn_ok).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            dialogBuilder.setView(view);
            dialog = dialogBuilder.create();
            // Touches outside do not close the dialog, so only the three wired views end it, and
            // each of them reaches the listener.
            dialog.setCanceledOnTouchOutside(false);
            if (!dialog.isShowing() && context != null) {
                dialog.show();

            }
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The close icon and the cancel button share one path; the listener runs before the
            // dialog is dismissed.
            case R.id.img_close:
            case R.id.btn_cancel: {
                onOkCancelClick.onCancelClick();
                DialogUtil.safeDismiss(dialog);
                break;
            }
            case R.id.btn_ok: {
                onOkCancelClick.onOkClick();
                DialogUtil.safeDismiss(dialog);
                break;
            }
        }
    }

    public interface OnOkCancelClick {
        void onOkClick();

        void onCancelClick();
    }
}
