/*
 * Row holder for a single beam preview image in a RecyclerView. The image view is bound and its
 * click wired through ButterKnife; a click reports the holder's current adapter position to the
 * callback it was given, and loadBeam draws the asset through Glide as a circled preview.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.bumptech.glide.Glide;

public class AllBeamViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.img_beam)
    ImageView beamImageView;

    @NonNull
    private final BeamClickCallback callback;

    public AllBeamViewHolder(View itemView, @NonNull BeamClickCallback callback) {
        super(itemView);

        this.callback = callback;

        // Binding runs after the callback is stored, so any click delivered through the binding
        // finds the callback set.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.img_beam)
    void beamClick() {
        // getAdapterPosition can be -1 while the holder is detached or its position is pending;
        // the callback receives it as is.
        callback.beamClick(getAdapterPosition());
    }

    /**
     * The asset may be null and is handed to CustomGlideUrl unchanged.
     */
    public void loadBeam(@NonNull Context context, @Nullable Asset asset) {
        Glide.with(context)
                .load(new CustomGlideUrl(asset))
                .apply(GlideOptionsUtils.beamCircledPreviewOptions())
                .into(beamImageView);
    }

    /**
     * Package-private, so only code in this package can supply a click handler.
     */
    interface BeamClickCallback {
        void beamClick(int position);
    }
}
