/*
 * Shows a modal donate prompt whose message embeds the donated count, and reports the user's
 * choice through DonateDialogCallback. The caller builds the object with a context, a count and a
 * callback, then calls show. show inflates the shared two-option layout and makes this object the
 * click listener of both buttons and the close icon. onClick then sends each click to the callback
 * and dismisses the dialog that show built.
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
import android.widget.TextView;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.DialogUtil;

public class DonateDialog implements View.OnClickListener {
    /**
     * Fixed at construction, shown in the message and passed back unchanged through donate.
     */
    private final int donatedBeamsCount;
    @NonNull
    private final Context context;
    /**
     * Null until show builds a dialog, and stays null if show returns early because the activity
     * is finishing.
     */
    @Nullable
    private AlertDialog dialog;
    @NonNull
    private DonateDialogCallback callback;

    public DonateDialog(@NonNull Context context, int donatedBeamsCount, @NonNull DonateDialogCallback callback) {
        this.context = context;
        this.donatedBeamsCount = donatedBeamsCount;
        this.callback = callback;
    }

    public void show() {
        // The context must be an AppCompatActivity because it is cast here; no dialog is built for
        // an activity that is finishing.
        if (((AppCompatActivity) context).isFinishing()) {
            return;
        }

        final AlertDialog.Builder builder = new AlertDialog.Builder(context, R.style.DialogBgTheme);
        @SuppressLint("InflateParams") View view = View.inflate(context, R.layout.dialog_beam_two_option, null);
        TextView title = view.findViewById(R.id.tv_message_dialog_title);
        title.setText(context.getResources().getString(R.string.tab_donate));

        TextView message = view.findViewById(R.id.tv_error_message);
        // Puts the count between the two message parts with a single space on each side, so a
        // count of 5 gives the first part, then 5, then the second part.
        message.setText(context.getResources().getString(R.string.donate_slideshow_message_first) + " " + donatedBeamsCount + " " + context.getResources().getString(R.string.donate_slideshow_message_second));

        AppCompatButton btnFirst = view.findViewById(R.id.btn_first);
        btnFirst.setText(context.getResources().getString(R.string.donate));
        view.findViewById(R.id.btn_first).setOnClickListener(this);

        AppCompatButton btnSecond = view.findViewById(R.id.btn_second);
        btnSecond.setText(context.getResources().getString(R.string.cancel));
        view.findViewById(R.id.btn_second).setOnClickListener(this);

        view.findViewById(R.id.img_close).setOnClickListener(this);

        builder.setView(view);
        dialog = builder.create();
        // Touches outside the dialog do not close it, so the buttons and the close icon are the
        // ways to leave it.
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_first:
                // Each branch calls the callback before dismissing, and the cancel button and the
                // close icon both take the same cancel path.
                callback.donate(donatedBeamsCount);
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.btn_second:
                callback.cancel();
                DialogUtil.safeDismiss(dialog);
                break;
            case R.id.img_close:
                callback.cancel();
                DialogUtil.safeDismiss(dialog);
                break;
        }

    }

    public interface DonateDialogCallback {
        void donate(int donatedBeamsCount);

        void cancel();
    }
}
