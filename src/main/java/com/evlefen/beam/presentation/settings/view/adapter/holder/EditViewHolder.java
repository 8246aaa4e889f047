/*
 * Edits a free-text bio in a settings row. setValue loads the stored text, and typing shows a save
 * bar whenever the field is non-empty. Save sends the current text to BIOUpdatedCallback, and
 * cancel restores the stored text. Each of these ends by requesting focus on the surrounding
 * layout.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.OnTextChanged;

import com.evlefen.beam.R;

public class EditViewHolder extends RecyclerView.ViewHolder {

    private String initialBIO = "";

    @BindView(R.id.mainEditLayout) RelativeLayout edittextLayout;
    @BindView(R.id.edt_bio) EditText bioEditText;
    @BindView(R.id.tv_title) TextView titleTextView;
    @BindView(R.id.rl_save_button) View saveButton;

    @NonNull private BIOUpdatedCallback callback;

    public EditViewHolder(View itemView, @NonNull BIOUpdatedCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.img_cancel) void cancelClick() {
        // setText fires bioChanged, which shows the save bar for non-empty text, so hiding the bar
        // must come after it.
        bioEditText.setText(initialBIO);
        saveButton.setVisibility(View.GONE);
        edittextLayout.requestFocus();
    }

    @OnClick(R.id.tv_save_changes) void saveClick() {
        callback.onBIOUpdated(bioEditText.getText().toString());
        saveButton.setVisibility(View.GONE);
        edittextLayout.requestFocus();
    }

    @OnTextChanged(R.id.edt_bio) void bioChanged(CharSequence text) {
        // An empty field hides the save bar. Any non-empty text shows it, even text equal to
        // initialBIO.
        saveButton.setVisibility(text.length() > 0 ? View.VISIBLE : View.GONE);
    }

    public void setValue(String bio) {
        // A null bio leaves both the previous text and initialBIO untouched.
        if (bio != null) {
            initialBIO = new String(bio);
            bioEditText.setText(initialBIO);
            // The setText above has just triggered bioChanged, so the bar is hidden afterwards to
            // start with no pending change.
            saveButton.setVisibility(View.GONE);
            edittextLayout.requestFocus();
        }
    }

    public void showSveButton(boolean shouldShow) {
        saveButton.setVisibility(shouldShow ? View.VISIBLE : View.GONE);
    }

    public void setTitle(@NonNull String text) {
        titleTextView.setText(text);
    }

    public interface BIOUpdatedCallback {
        void onBIOUpdated(@NonNull String bio);
    }
}
