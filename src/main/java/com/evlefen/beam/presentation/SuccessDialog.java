/*
 * Shows a custom success dialog with a title, a message and two controls, OK and a close icon.
 * Both controls run the caller's OnOkClick and then dismiss the dialog. show() builds a new
 * AlertDialog from the dialog_success layout on each call and keeps it in a field so that onClick
 * can dismiss it.
 */
package com.evlefen.beam.presentation;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class SuccessDialog implements View.OnClickListener {

    @Nullable
    private final Context context;
    @NonNull
    private String message;
    @Nullable
    private String title;

    @NonNull
    private final OnOkClick onOkClick;
    @Nullable
    private AlertDialog dialog;

    public SuccessDialog(@NonNull String title, @NonNull String message, @Nullable Context context, @NonNull OnOkClick onOkClick) {
        this.title = title;
        this.message = message;
        this.context = context;
        this.onOkClick = onOkClick;
    }

    /**
     * Leaves title null, so the title view shows no text.
     */
    public SuccessDialog(@Nullable Context context, @NonNull String message, @NonNull OnOkClick onOkClick) {
        this.context = context;
        this.message = message;
        this.onOkClick = onOkClick;
    }

    public void show() {
        // The context must be an AbsActivity. Nothing is shown while it is null or finishing.
        if(context != null && !((AbsActivity)context).isFinishing()){
            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);

            @SuppressLint("InflateParams") View viewDialog = View.inflate(context, R.layout.dialog_success, null);
            TextView tvMessageTitle = viewDialog.findViewById(R.id.tv_message_dialog_title);
            tvMessageTitle.setText(this.title);
            TextView tvMessage = viewDialog.findViewById(R.id.tv_error_message);
            tvMessage.setText(this.message);
            View btnOk = viewDialog.findViewById(R.id.btn_ok);
            btnOk.setOnClickListener(this);
            View imgClose = viewDialog.findViewById(R.id.img_close);
            imgClose.setOnClickListener(this);


            builder.setView(viewDialog);
            dialog = builder.create();
            // Touching outside does not close the dialog. A back press still can, and in that case
            // onOkClick is not called.
            dialog.setCanceledOnTouchOutside(false);
            if(!(dialog.isShowing()) && context != null){
                dialog.show();
            }
        }


    }

    @Override
    public void onClick(View view) {
        // Both controls act the same way: the callback runs before the dialog is dismissed, so the
        // dialog is still open while the callback runs.
        switch (view.getId()) {
            case R.id.btn_ok:
                onOkClick.onClick();
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                onOkClick.onClick();
                DialogUtil.safeDismiss(dialog);
                break;
        }
    }

    /**
     * Called once for each OK or close tap.
     */
    public interface OnOkClick {
        void onClick();
    }
}
