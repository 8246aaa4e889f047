/*
 * Last step before account removal: collects a free-text description and passes it to the callback
 * when the delete button is pressed. show inflates the layout, stores the description field and
 * wires delete, cancel and close to this listener. onClick forwards the field's current text and
 * then dismisses, while cancel and close only dismiss. No dialog is built when the activity is
 * finishing.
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

public class RemoveAccountWithDescriptionDialog implements View.OnClickListener {

    @NonNull
    private final Context context;

    @NonNull
    private FinalConfirmRemoveAccountCallback callback;

    @Nullable
    private AlertDialog dialog;

    /**
     * Set in show from the inflated layout and read only at click time, so the callback receives
     * whatever was typed last.
     */
    private EditText descriptionEditText;

    public RemoveAccountWithDescriptionDialog(@NonNull final Context context, @NonNull final FinalConfirmRemoveAccountCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {

        // The cast requires context to be an AppCompatActivity.
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_final_confirm_remove_account, null);

            descriptionEditText = view.findViewById(R.id.edt_description);

            view.findViewById(R.id.btn_delete_my_account).setOnClickListener(this);
            view.findViewById(R.id.btn_cancel).setOnClickListener(this);
            view.findViewById(R.id.img_close).setOnClickListener(this);

            builder.setView(view);
            dialog = builder.create();
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btn_delete_my_account:
                // The text is sent as typed, so a field left blank reaches the callback as an
                // empty string.
                callback.onContinueToDelete(descriptionEditText.getText().toString());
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


    public interface FinalConfirmRemoveAccountCallback {

        void onContinueToDelete(@Nullable final String description);

    }

}
