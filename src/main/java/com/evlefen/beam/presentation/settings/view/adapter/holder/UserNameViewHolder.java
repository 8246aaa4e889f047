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
import butterknife.OnFocusChange;
import butterknife.OnTextChanged;

import com.evlefen.beam.R;

/**
 * Editable username row. The save button shows only while the text differs from the last value
 * given to setValue, and cancel restores that value.
 */
public class UserNameViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private UserNameUpdatedCallback callback;
    @BindView(R.id.edt_username) EditText userNameEditText;
    @BindView(R.id.mainEditLayout) RelativeLayout edittextLayout;
    @BindView(R.id.rl_save_button) View saveButton;
    @BindView(R.id.tv_title) TextView titleTextView;

    /**
     * Starts empty, so until setValue runs any non-empty text shows the save button.
     */
    private String initialUserName = "";

    public UserNameViewHolder(View itemView, @NonNull UserNameUpdatedCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Sends the current text as it is, with no trimming or empty check. Moving focus to the layout
     * takes it off the edit text.
     */
    @OnClick(R.id.tv_save_changes)
    void saveClick() {
        callback.onUserNameUpdated(userNameEditText.getText().toString());
        saveButton.setVisibility(View.GONE);
        edittextLayout.requestFocus();
    }

    /**
     * Text equal to the initial value hides save, any other non-empty text shows it. With initial
     * "abc", typing "abcd" shows save, deleting back to "abc" hides it, and clearing to "" hides it.
     */
    @OnTextChanged(R.id.edt_username)
    void usernameChanged(CharSequence text) {
        saveButton.setVisibility(text.length() > 0 && !text.toString().equals(initialUserName)
                ? View.VISIBLE : View.GONE);
    }

    @OnFocusChange(R.id.edt_username)
    void onFocusChanged(boolean focus) {
        if (!focus) {
            setUsernameEditTextEllipsized(true);
        }
    }

    @OnClick(R.id.edt_username)
    void onClickAndSetEditable() {
        if (!userNameEditText.hasFocus()) {
            setUsernameEditTextEllipsized(false);
        }
    }

    private void setUsernameEditTextEllipsized(boolean ellipsized) {

    }

    /**
     * null is ignored and keeps the previous text and initial value. setText re-enters
     * usernameChanged with a matching value, and the button is also hidden explicitly afterwards.
     */
    public void setValue(String name) {
        if (name != null) {
            initialUserName = new String(name);
            userNameEditText.setText(initialUserName);
            saveButton.setVisibility(View.GONE);
            edittextLayout.requestFocus();
            setUsernameEditTextEllipsized(true);
        }
    }

    /**
     * Restoring the text matches initialUserName, so usernameChanged hides the button. It is
     * also hidden here explicitly.
     */
    @OnClick(R.id.img_cancel)
    void cancelClick() {
        userNameEditText.setText(initialUserName);
        saveButton.setVisibility(View.GONE);
        edittextLayout.requestFocus();
    }

    public void showSaveButton(boolean show) {
        saveButton.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public void setTitle(@NonNull String title) {
        titleTextView.setText(title);
    }

    public interface UserNameUpdatedCallback {

        void onUserNameUpdated(@NonNull String username);

    }
}
