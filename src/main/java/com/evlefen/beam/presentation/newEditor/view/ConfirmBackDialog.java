package com.evlefen.beam.presentation.newEditor.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

/**
 * Asks whether to leave the editor; the answer goes to the callback (the close icon counts as no).
 */
public class ConfirmBackDialog implements View.OnClickListener {

    @NonNull
    private final Context context;

    @NonNull
    private final ConfirmBackCallback callback;

    @Nullable
    private AlertDialog dialog;

    public ConfirmBackDialog(@NonNull final Context context, @NonNull final ConfirmBackCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    public void show() {
        if (!((AppCompatActivity) context).isFinishing()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
            View view = View.inflate(context, R.layout.dialog_confirm_back, null);

            view.findViewById(R.id.btn_ok).setOnClickListener(this);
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
            case R.id.btn_ok:
                DialogUtil.safeDismiss(dialog);
                callback.onConfirmBackCallback(true);
                break;

            case R.id.btn_cancel:
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                callback.onConfirmBackCallback(false);
                break;
        }
    }

    public interface ConfirmBackCallback {

        void onConfirmBackCallback(boolean backConfirmed);

    }
}
