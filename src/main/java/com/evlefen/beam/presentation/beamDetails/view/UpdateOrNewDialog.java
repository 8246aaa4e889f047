/*
 * Asks whether to update the current item or create a new one, with labels for a single beam or
 * for a slideshow. show uses the two-option layout with the title and message hidden, sets the
 * button labels from singleBeam and makes this object the click listener. onClick sends the first
 * button to updateCurrent and the second to createNew, dismissing after each. The close icon only
 * dismisses.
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

public class UpdateOrNewDialog implements View.OnClickListener {
    @Nullable
    private AlertDialog dialog;

    @NonNull
    private final Context context;

    /**
     * Chooses only the pair of labels: true gives the beam texts and false the slideshow texts,
     * and the callbacks are the same either way.
     */
    private final boolean singleBeam;

    @NonNull
    private UpdateOrNewDialogCallback callback;

    public UpdateOrNewDialog(@NonNull Context context, boolean singleBeam, @NonNull UpdateOrNewDialogCallback callback) {
        this.context = context;
        this.singleBeam = singleBeam;
        this.callback = callback;
    }

    public void show() {
        // Requires an AppCompatActivity context for this cast; a finishing activity gets no
        // dialog, and dialog stays null.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_beam_two_option, null);

        view.findViewById(R.id.tv_message_dialog_title).setVisibility(View.GONE);

        view.findViewById(R.id.tv_error_message).setVisibility(View.GONE);

        AppCompatButton btnFirst = view.findViewById(R.id.btn_first);
        // With singleBeam false, the first button shows the update-current-slideshow text and the
        // second the create-new-slideshow text.
        btnFirst.setText(singleBeam ? context.getResources().getString(R.string.update_current_beam) : context.getResources().getString(R.string.update_current_slideshow));
        view.findViewById(R.id.btn_first).setOnClickListener(this);

        AppCompatButton btnSecond = view.findViewById(R.id.btn_second);
        btnSecond.setText(singleBeam ? context.getResources().getString(R.string.create_new_beam) : context.getResources().getString(R.string.create_new_slideshow));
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
                callback.updateCurrent();
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.btn_second:
                callback.createNew();
                DialogUtil.safeDismiss(dialog);
                break;
            // Neither updateCurrent nor createNew is called when the close icon is tapped.
            case R.id.img_close:
                DialogUtil.safeDismiss(dialog);
                break;
        }

    }

    interface UpdateOrNewDialogCallback {
        void updateCurrent();

        void createNew();
    }
}
