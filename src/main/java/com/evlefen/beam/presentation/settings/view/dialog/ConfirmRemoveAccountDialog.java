/*
 * Asks the user to re-enter e-mail and password before deleting the account, and hands both
 * strings to the callback. show inflates the layout, wires the delete, cancel and close buttons to
 * this listener and keeps the two text fields. On delete, onClick reads the fields, forwards them
 * through attemptSignIn and then dismisses. Cancel and close only dismiss.
 */
package com.evlefen.beam.presentation.settings.view.dialog;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.EditText;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class ConfirmRemoveAccountDialog implements View.OnClickListener {

    @NonNull
    private final Context context;

    @NonNull
    private ConfirmRemoveAccountCallback callback;

    @Nullable
    private AlertDialog dialog;

    /**
     * Both fields are assigned in show; clicks can only come from that inflated view, so the
     * fields are set whenever onClick reads them.
     */
    private EditText eMailText;
    private EditText passwordText;

    public ConfirmRemoveAccountDialog(@NonNull final Context context, @NonNull final ConfirmRemoveAccountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {

        // context must be an AppCompatActivity or this cast throws; a finishing activity gets no
        // dialog.
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_confirm_remove_account, null);

            view.findViewById(R.id.btn_delete).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            eMailText = view.findViewById(R.id.sign_in_email_edit_text);
            passwordText = view.findViewById(R.id.sign_in_password_edit_text);

            builder.setView(view);
            dialog = builder.create();
            // Outside touches are ignored, so the dialog closes only through the three wired
            // controls.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_delete:
                // The text is read at click time and passed unchecked, so an empty field arrives
                // as an empty string.
                attemptSignIn(eMailText.getText().toString(), passwordText.getText().toString());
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
     * Only forwards the credentials to onContinueToDelete; no sign-in happens in this class.
     */
    private void attemptSignIn(String eMail, String password) {

        callback.onContinueToDelete(eMail, password);

    }


    public interface ConfirmRemoveAccountCallback {

        void onContinueToDelete(String email, String password);

    }

}
