/*
 * Shows a non-cancelable alert dialog whose single handled button asks the owner to retry through
 * ConnectionDialogCallback and then dismisses itself. The context must be an AppCompatActivity,
 * because show() casts it to check isFinishing and shows nothing for a finishing activity.
 * dismiss() lets the owner close the dialog, for example when the activity is destroyed.
 */
package com.evlefen.beam.presentation.splash.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class ConnectionDialog implements View.OnClickListener {

    @NonNull
    private Context context;
    @Nullable
    private AlertDialog dialog;
    @NonNull
    private ConnectionDialogCallback callback;

    public ConnectionDialog(@NonNull Context context, @NonNull ConnectionDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);

        View view = View.inflate(context, R.layout.dialog_connection, null);
        View btnDelete = view.findViewById(R.id.btn_delete);
        btnDelete.setOnClickListener(this);

        builder.setView(view);
        // Neither the back key nor a touch outside closes the dialog, so the user leaves it
        // through the retry button.
        builder.setCancelable(false);

        dialog = builder.create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_delete:
                // The callback runs before this dialog is dismissed, so a retry that immediately
                // opens another dialog appears before this one closes.
                callback.tryAgain();
                DialogUtil.safeDismiss(dialog);
                break;
        }
    }

    public void dismiss() {
        DialogUtil.safeDismiss(dialog);
    }

    public interface ConnectionDialogCallback {
        void tryAgain();
    }
}
