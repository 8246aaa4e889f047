/*
 * Builds and shows a modal error dialog from an inflated layout, with an optional title and a
 * callback set through the chained with-methods before show() is called. The OK button runs the
 * callback once and then dismisses the dialog. The close icon dismisses it without running the
 * callback. After either click the dialog reference is dropped, so isShowing() reports false.
 */
package com.evlefen.beam.util.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.Validator;

public class ErrorMessageDialog implements View.OnClickListener {
    @Nullable
    private AlertDialog dialog;
    @NonNull
    private final Context context;
    /**
     * Cleared after its first call, so the callback fires at most once per instance.
     */
    private ErrorMessageDialogCallback callback = null;
    private String title;
    private final String message;

    public ErrorMessageDialog(@NonNull Context context, String message) {
        this.context = context;
        this.message = message;
    }


    public void show() {
        // The context must be an AppCompatActivity or this cast throws. Nothing is shown while the
        // activity is null or finishing.
        if (context != null && !((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View dialogView = View.inflate(context, R.layout.dialog_error, null);

            if (title != null) {
                ((TextView) dialogView.findViewById(R.id.tv_message_dialog_title)).setText(title);
            }

            TextView errorText = dialogView.findViewById(R.id.tv_error_message);
            errorText.setVisibility(View.VISIBLE);
            // The message is replaced by the generic error_occurred string whenever Validator
            // rejects it, so the text view is never left blank.
            if (Validator.isStringValid(message)) {
                errorText.setText(message);
            } else {
                errorText.setText(context.getResources().getString(R.string.error_occurred));
            }


            dialogView.findViewById(R.id.btn_ok).setOnClickListener(this);
            dialogView.findViewById(R.id.img_close).setOnClickListener(this);

            builder.setView(dialogView);

            dialog = builder.create();
            // Touches outside the dialog don't close it, so the OK button and close icon are the
            // on-screen ways out.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();


        }
    }

    public ErrorMessageDialog withTitle(String title) {
        this.title = title;
        return this;
    }

    public ErrorMessageDialog withCallback(ErrorMessageDialogCallback callback) {
        this.callback = callback;
        return this;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                if (callback != null) {
                    callback.dismissed();

                    // Nulling the callback stops a second OK click from running it again.
                    callback = null;
                }

                DialogUtil.safeDismiss(dialog);

                // Dropping the reference makes isShowing() return false from here on.
                dialog = null;

                break;
            case R.id.img_close:

                // The close icon skips the callback on purpose; only OK runs it.
                DialogUtil.safeDismiss(dialog);

                dialog = null;
                break;
        }


    }

    public boolean isShowing() {
        // This is false both before show() and after either button has dismissed the dialog.
        return dialog != null && dialog.isShowing();
    }

    public interface ErrorMessageDialogCallback {
        void dismissed();
    }

}
