/*
 * Builds and shows a confirmation dialog from a custom layout and routes its three clickable views
 * through one onClick. show inflates the layout, registers this object as the listener of each
 * view, and keeps the created dialog so onClick can dismiss it.
 */
package com.evlefen.beam.presentation.settings.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

/**
 * First step of deleting the account: asks whether to go on. Delete calls back, cancel and close
 * only dismiss.
 */
public class RemoveAccountDialog implements View.OnClickListener {

    @NonNull
    private final Context context;

    @NonNull
    private RemoveAccountCallback callback;

    /**
     * Null until show builds the dialog; onClick can only be reached after that, since the views
     * get this listener in show.
     */
    @Nullable
    private AlertDialog dialog;

    public RemoveAccountDialog(@NonNull final Context context, @NonNull final RemoveAccountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Calling show again builds a new dialog and replaces the stored reference.
     */
    public void show() {

        // The context must be an AppCompatActivity; nothing is shown while it is finishing.
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_remove_account, null);

            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            builder.setView(view);
            dialog = builder.create();
            // Touches outside the dialog don't close it.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        // Any other view id passes through without action.
        switch (v.getId()) {

            case R.id.btn_delete:
                // The callback runs before the dialog is dismissed.
                callback.onRemoveAccount();
                DialogUtil.safeDismiss(dialog);
                break;

            case R.id.btn_cancel:
                DialogUtil.safeDismiss(dialog);
                break;

            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }
    }

    public interface RemoveAccountCallback {

        void onRemoveAccount();

    }

}
