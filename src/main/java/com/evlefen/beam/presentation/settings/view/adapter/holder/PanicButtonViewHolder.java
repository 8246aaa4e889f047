/*
 * Shows one settings row with a title and a tappable state label, binding both views through
 * ButterKnife and sending taps on the label to a PanicButtonCallback supplied by the adapter. The
 * adapter sets the text and colour through the setters, and the holder keeps no state beyond the
 * callback.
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

public class PanicButtonViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private final PanicButtonCallback callback;
    @BindView(R.id.tv_panic_button_state) TextView stateTextView;
    @BindView(R.id.tv_title) TextView titleTextView;

    public PanicButtonViewHolder(View itemView, @NonNull PanicButtonCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    public void setTitle(@NonNull String text) {
        titleTextView.setText(text);
    }

    /**
     * Each tap reports true, because this is the only call to onPanicEnabled in the holder.
     */
    @OnClick(R.id.tv_panic_button_state)
    void changePanicStateClick() {
        callback.onPanicEnabled(true);
    }

    public void setState(@NonNull String text) {
        stateTextView.setText(text);
    }

    /**
     * true picks the purple colour resource and false the gray one, both read from the given
     * context's resources.
     */
    public void setColorForState(Context context, boolean state) {
        stateTextView.setTextColor(
                state ?
                        context.getResources().getColor(R.color.purple) :
                        context.getResources().getColor(R.color.gray)
        );
    }

    public interface PanicButtonCallback {

        void onPanicEnabled(boolean enabled);
    }
}
