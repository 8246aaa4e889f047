/*
 * Offers two ways to remove an account: the account with its data, or the account only. The choice
 * is reported through the matching callback method. show builds the dialog only while the activity
 * is not finishing, and it wires both choice buttons and the close icon to this listener. onClick
 * calls the callback first and then dismisses.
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

public class HowRemoveAccountDialog implements View.OnClickListener {

    @NonNull
    private final Context context;

    @NonNull
    private HowToRemoveAccountCallback callback;

    @Nullable
    private AlertDialog dialog;

    public HowRemoveAccountDialog(@NonNull final Context context, @NonNull final HowToRemoveAccountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {

        // context must be an AppCompatActivity or this cast throws ClassCastException.
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_how_remove_account, null);

            view.findViewById(R.id.btn_delete_account_data).setOnClickListener(this);
            view.findViewById(R.id.btn_delete_account).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            builder.setView(view);
            dialog = builder.create();
            // Ignoring outside touches means the user must pick an option or use the close icon.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            // The callback runs before dismissal, so the dialog is still showing while the caller
            // reacts.
            case R.id.btn_delete_account_data:
                callback.onDeleteAccountAndData();
                DialogUtil.safeDismiss(dialog);
                break;

            case R.id.btn_delete_account:
                callback.onDeleteAccountOnly();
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

    /**
     * Each choice click calls exactly one of these two methods.
     */
    public interface HowToRemoveAccountCallback {

        void onDeleteAccountAndData();

        void onDeleteAccountOnly();

    }

}
