/*
 * One grid cell of ListBeansAdapter, showing a beam's preview with Glide and reporting taps to the
 * listener. bind stores the beam and loads it as a GIF or a still image, using a url built by
 * getUrl from the asset's link and signature. clear cancels the Glide load on the cell's image
 * view.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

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
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.bumptech.glide.Glide;

public class ListBeamsViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private Context context;

    @NonNull
    private ListBeansAdapter.ListBeamsListener listener;

    @Nullable
    private Beam beam;

    @BindView(R.id.iv_beam)
    ImageView ivBeam;

    public ListBeamsViewHolder(View itemView, Context context, @NonNull ListBeansAdapter.ListBeamsListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.context = context;
        this.listener = listener;
    }

    public void bind(@NonNull Beam beam) {
        this.beam = beam;

        boolean isGif = beam.isGif();

        if (isGif) {
            // GIFs use the GIF preview options with a full-size thumbnail, while still images get
            // circled preview options and a half-size thumbnail first.
            loadGif(getUrl(beam.getAsset()), ivBeam);
        } else {
            loadImage(getUrl(beam.getAsset()), ivBeam);
        }
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.beamCircledPreviewOptions())
                .thumbnail(0.5f)
                .into(imageView);
    }

    private void loadGif(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.gifPreviewOptions())
                .thumbnail(1f)
                .into(imageView);
    }

    /**
     * Joins link and signature with "?"; for example, link "a.png" and signature "s=1" give
     * "a.png?s=1", and both null give "".
     */
    private String getUrl(@NonNull Asset asset) {
        String url = "";
        if (asset.getLink() != null) {
            url += asset.getLink();
        }

        if (asset.getSignature() != null) {
            url += "?" + asset.getSignature();
        }
        return url;
    }

    @OnClick(R.id.iv_beam)
    void onClick() {
        // A tap before any bind is ignored.
        if (beam != null) {
            listener.onBemaClick(beam);
        }
    }

    public void clear() {
        if (ivBeam != null && context != null) {
            // Any exception from Glide here is caught and printed, so clearing never fails the
            // caller.
            try {
                Glide.with(context).clear(ivBeam);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
