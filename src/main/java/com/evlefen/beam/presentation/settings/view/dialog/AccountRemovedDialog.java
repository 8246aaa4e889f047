/*
 * Shows a one-button notice after an account has been removed, with the title and message chosen
 * by whether the account's content was deleted as well. The caller passes a context, that flag and
 * a callback, then calls show, which builds the dialog and keeps it in a field. onClick reports
 * confirmation through the callback and then dismisses the dialog.
 */
package com.evlefen.beam.presentation.settings.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class AccountRemovedDialog implements View.OnClickListener {

    /**
     * Must be an AppCompatActivity, because show casts it to check isFinishing and the cast throws
     * ClassCastException for any other Context.
     */
    @NonNull
    private final Context context;

    @NonNull
    private AccountRemovedCallback callback;

    /**
     * true selects the "content deleted" title and message, false the "content left visible" pair.
     */
    private final Boolean removeAccountData;

    /**
     * Null until show builds the dialog, and it stays null if the activity was finishing, so every
     * dismissal goes through DialogUtil.safeDismiss.
     */
    @Nullable
    private AlertDialog dialog;

    public AccountRemovedDialog(@NonNull final Context context, Boolean removeAccountData, @NonNull final AccountRemovedCallback callback) {
        this.context = context;
        this.callback = callback;
        this.removeAccountData = removeAccountData;
    }

    public void show() {

        // When the activity is finishing, nothing is built or shown.
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_account_removed, null);
            view.findViewById(R.id.btn_ok).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            TextView tvTitle = view.findViewById(R.id.tv_message_dialog_title);
            TextView tvErrorMessage = view.findViewById(R.id.tv_error_message);


            if (removeAccountData) {
                tvTitle.setText(R.string.delete_all_content);
                tvErrorMessage.setText(R.string.user_account_content_deleted);
            } else {
                tvTitle.setText(R.string.leave_content_visible);
                tvErrorMessage.setText(R.string.user_account_deleted);
            }

            builder.setView(view);
            dialog = builder.create();
            // Touching outside does not close the dialog, so it closes only through the buttons
            // wired here.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_ok:
                // The callback runs before dismissal, so the caller acts while the dialog is still
                // on screen.
                callback.onConfirm();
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

    public interface AccountRemovedCallback {

        void onConfirm();

    }

}
