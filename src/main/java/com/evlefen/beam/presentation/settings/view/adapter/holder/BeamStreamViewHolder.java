/*
 * Shows a stream setting row whose state label text and colour are set from outside, and forwards
 * taps on that label to a BeamStreamCallback.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;

public class BeamStreamViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_title) TextView titleTextView;
    @BindView(R.id.tv_beam_stream_state) TextView stateTextView;

    @NonNull private BeamStreamCallback callback;

    public BeamStreamViewHolder(View itemView, @NonNull  BeamStreamCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    /**
     * Reports true on every tap, and the label's current text is not read here.
     */
    @OnClick(R.id.tv_beam_stream_state) void changeStreamStateClick() {
        callback.onBeamStreamEnabled(true);
    }

    public void setTitle(@NonNull String text) {
        titleTextView.setText(text);
    }

    /**
     * Only sets the text; the colour is applied separately by setColorForState.
     */
    public void setState(@NonNull String text) {
        stateTextView.setText(text);
    }

    /**
     * Uses purple when enabled and gray otherwise. The passed context supplies the resources
     * because the holder keeps no context of its own.
     */
    public void setColorForState(Context ctx, boolean enabled) {
        stateTextView.setTextColor(enabled
                ? ctx.getResources().getColor(R.color.purple)
                : ctx.getResources().getColor(R.color.gray));
    }

    public interface BeamStreamCallback {
        void onBeamStreamEnabled(boolean enabled);
    }
}
