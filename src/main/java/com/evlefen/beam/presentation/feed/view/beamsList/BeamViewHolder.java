/*
 * Shows one beam image in a row and forwards taps on it to the owning adapter through
 * GetBitmapFromBeamCallback. ButterKnife binds the views in the constructor, so the image views
 * can be used from then on. GIF and still beams are loaded with Glide using different option sets.
 * A second image shows whether the beam is streamed to a device.
 */
package com.evlefen.beam.presentation.feed.view.beamsList;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.bumptech.glide.Glide;

public class BeamViewHolder extends RecyclerView.ViewHolder {

    /**
     * Implemented by the adapter that creates the holder. onBitmapCreated carries the beam
     * position, a circle bitmap, the number of beams and a save flag.
     */
    interface GetBitmapFromBeamCallback {
        void itemClick();
        void onBitmapCreated(int currentBeamPosition,
                             @NonNull Bitmap circleBitmap,
                             int beamsSize,
                             boolean needSaveSlideShow);
    }

    @NonNull
    private final GetBitmapFromBeamCallback callback;

    public BeamViewHolder(View itemView,
                          @NonNull GetBitmapFromBeamCallback callback) {
        // The callback is stored before binding, so the click handler wired up by bind already has
        // a target.
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    @BindView(R.id.img_beam)
    ImageView beamImageView;
    @BindView(R.id.img_beam_steeam_state)
    ImageView beamingStateImageView;

    @OnClick(R.id.img_beam)
    void itemClick() {
        callback.itemClick();
    }

    /**
     * Shows the stream-on icon when the beam is pushed to the device, otherwise the stream-off
     * icon.
     */
    public void setBeamingState(boolean isPushedToDevice) {
        beamingStateImageView.setImageResource(isPushedToDevice ?
                R.drawable.ic_beam_stream_on : R.drawable.ic_beam_stream_off);
    }

    /**
     * Both branches load through a CustomGlideUrl built from the beam into beamImageView. Only the
     * Glide option set differs, chosen by the beam's GIF flag.
     */
    public void loadBeam(@NonNull Context context,
                         @NonNull Beam beam,
                         int position,
                         boolean needCreateBitmap) {
        if (beam == null) return;
        if (beam.isGif()) {
            Glide.with(context)
                    .load(new CustomGlideUrl(beam))
                    .apply(GlideOptionsUtils.gifDetailsOptions())
                    .into(beamImageView);
        } else {
            Glide.with(context)
                    .load(new CustomGlideUrl(beam))
                    .apply(GlideOptionsUtils.beamCircledDetailsOptions())
                    .into(beamImageView);
        }

    }

    public void clear(Context context) {
    }
}
