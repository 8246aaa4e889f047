/*
 * Asks the user to save. It uses the shared two-option layout with the title and message hidden,
 * so only the Save and Cancel buttons and the close icon remain. show builds the dialog with this
 * object as click listener. onClick reports only Save through SaveClickCallback and dismisses the
 * dialog on every click.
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

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class SaveOrCancelDialog implements View.OnClickListener {
    @Nullable
    private AlertDialog dialog;

    @NonNull
    private final Context context;

    @NonNull
    private SaveClickCallback callback;

    public SaveOrCancelDialog(@NonNull Context context, @NonNull SaveClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        // The context must be an AppCompatActivity for this cast; when it is finishing, no dialog
        // is built and dialog stays null.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_beam_two_option, null);

        // Hiding both text views turns the layout that DonateDialog also uses into a dialog with
        // only buttons.
        view.findViewById(R.id.tv_message_dialog_title).setVisibility(View.GONE);

        view.findViewById(R.id.tv_error_message).setVisibility(View.GONE);

        AppCompatButton btnFirst = view.findViewById(R.id.btn_first);
        btnFirst.setText(context.getResources().getString(R.string.save_beam));
        view.findViewById(R.id.btn_first).setOnClickListener(this);

        AppCompatButton btnSecond = view.findViewById(R.id.btn_second);
        btnSecond.setText(context.getResources().getString(R.string.cancel));
        view.findViewById(R.id.btn_second).setOnClickListener(this);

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
                // The callback runs before the dialog is dismissed; Cancel and the close icon
                // dismiss without telling the callback.
                callback.SaveClicked();
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.btn_second:
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }

    }

    /**
     * Package-private, so its implementers must be in this package.
     */
    interface SaveClickCallback {
        void SaveClicked();
    }
}
