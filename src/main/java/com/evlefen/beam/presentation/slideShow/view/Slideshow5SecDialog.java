/*
 * Shows a modal with a don't-show-again checkbox and two controls, and passes the checkbox state
 * to the callback when either control is pressed. show builds a new view each time and keeps the
 * dialog and checkbox in fields, which onClick and isChecked then read. The context must be an
 * AppCompatActivity.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class Slideshow5SecDialog implements View.OnClickListener{
    private Context context;
    private Slideshow5SecDialogCallback callback;
    private AppCompatCheckBox checkbox;
    @Nullable
    private AlertDialog dialog;

    public Slideshow5SecDialog(@NonNull Context context, @NonNull Slideshow5SecDialogCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public void show() {
        // Nothing is shown for a finishing activity, and dialog stays null. A context that is not
        // an AppCompatActivity makes the cast throw ClassCastException.
        if (((AppCompatActivity) context).isFinishing()) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        View contentView = View.inflate(context, R.layout.dialog_5_sec_impl, null);
        checkbox = (AppCompatCheckBox) contentView.findViewById(R.id.chk_dont_show);
        contentView.findViewById(R.id.btn_first).setOnClickListener(this);
        contentView.findViewById(R.id.img_close).setOnClickListener(this);
        builder.setView(contentView);
        dialog = builder.create();
        // Touches outside do not close it, but the back key can still cancel it, and that path
        // calls nothing on the callback.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_first:
                // Both controls act the same way: the callback runs first and then the dialog is
                // dismissed, so the callback gets the checkbox state at the moment of the press.
                callback.okCallback(isChecked());
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                callback.okCallback(isChecked());
                DialogUtil.safeDismiss(dialog);
            break;
        }
    }

    private boolean isChecked() {
        // False if show never ran or returned early.
        return checkbox != null && checkbox.isChecked();
    }

    public interface Slideshow5SecDialogCallback {
        void okCallback(boolean isChecked);
    }
}
