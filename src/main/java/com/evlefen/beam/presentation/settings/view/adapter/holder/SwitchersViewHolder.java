/*
 * Shows one labelled switch row and turns each flip of the switch into one of four callback calls,
 * chosen by the row's visible label. switcherChanged compares the label text, ignoring case,
 * against the notifications, stream and subscribe string resources in that order. Any other label
 * goes to onAccountVisibilityChanged. Because the choice reads the label at the moment of the
 * flip, the adapter should set the text before the checked state.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import com.evlefen.beam.R;

public class SwitchersViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private SwitcherChangeCallback callback;
    @NonNull
    private Context context;
    @BindView(R.id.root) View root;
    @BindView(R.id.switcher) SwitchCompat switchCompat;
    @BindView(R.id.tv_switcher_text) TextView switcherTextView;

    public SwitchersViewHolder(View itemView, @NonNull Context context, @NonNull SwitcherChangeCallback callback) {
        super(itemView);
        this.context = context;
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    public void setSwitcherText(@NonNull String text) {
        switcherTextView.setText(text);
    }

    /**
     * SwitchCompat calls its checked-change listener when setChecked changes the state. Binding a
     * value that differs from the switch's current position therefore also reaches switcherChanged
     * and the callback.
     */
    public void setCheckedState(boolean state) {
        switchCompat.setChecked(state);
    }

    @OnCheckedChanged(R.id.switcher)
    void switcherChanged(boolean isCheched) {
        // A label showing the notifications string in different casing still matches. An empty or
        // unrelated label falls through to the last branch.
        if (switcherTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.notifications))) {
            callback.onNotificationChanged(isCheched);
        } else if(switcherTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.allow_beam_stream))) {
            callback.onAllowStreamChanged(isCheched);
        } else if(switcherTextView.getText().toString().equalsIgnoreCase(context.getString(R.string.allow_subscribe))) {
            callback.onAllowSubscribe(isCheched);
        } else {
            callback.onAccountVisibilityChanged(isCheched);
        }
    }

    public interface SwitcherChangeCallback {

        void onNotificationChanged(boolean enabled);

        void onAllowStreamChanged(boolean enabled);

        void onAllowSubscribe(boolean enabled);

        void onAccountVisibilityChanged(boolean enabled);
    }

}
