/*
 * Displays one feed row: either a single beam image or a slide show, with an optional user avatar
 * and, in the counter layout, a position badge. ButterKnife binds the views in the constructor,
 * and a tap on root reports getAdapterPosition to the adapter's callback. loadContent decides
 * whether the beam image or the slide show is visible and loads images through Glide. The adapter
 * calls clear on recycle so a visible slide show can be released.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.Const;
import com.evlefen.beam.util.view.SlideShowView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ContentViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_beam)
    ImageView beamImageView;
    @BindView(R.id.slide_show)
    SlideShowView slideShowView;
    @BindView(R.id.img_user_ava)
    ImageView userAvaImageView;
    @BindView(R.id.root)
    RelativeLayout root;
    /**
     * Exists only in the counter layout and is null otherwise. The adapter calls
     * changeCounterLayoutVisibility and setCounter only when withCounter is set.
     */
    @Nullable
    @BindView(R.id.tv_counter)
    TextView counterTextView;
    @Nullable
    @BindView(R.id.rl_counter)
    View counterLayout;
    @NonNull
    private final ItemClickCallback callback;
    private boolean showCounter = false;
    private boolean doNotShowGifs = false;

    public ContentViewHolder(View itemView, boolean showCounter, boolean doNotShowGifs, @NonNull final ItemClickCallback callback) {
        super(itemView);
        this.callback = callback;
        this.showCounter = showCounter;
        this.doNotShowGifs = doNotShowGifs;
        // Fills the @BindView fields from itemView and attaches the root tap handler.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.root)
    void itemClick() {
        Log.d("myLog", "item_click");
        // getAdapterPosition can be -1 (NO_POSITION) during layout changes; the adapter's listener
        // checks the range.
        callback.onItemClick(getAdapterPosition());
    }

    public void loadContent(boolean needShowUserAva, @NonNull Context context, @Nullable final NewsFeed feed) {
        // A feed with a beam shows the image. A null feed, or a feed without a beam, shows the
        // slide show.
        boolean isBeam = feed != null && feed.getBeam() != null;
        slideShowView.setVisibility(isBeam ? View.GONE : View.VISIBLE);
        beamImageView.setVisibility(isBeam ? View.VISIBLE : View.GONE);

        if (needShowUserAva) {
            if (feed != null && feed.getUser() != null) {
                // The avatar is resized to 30 by 30 pixels and circle-cropped, like static beam
                // images.
                loadBeam(userAvaImageView, context, feed.getUser().getAsset(), 30, R.drawable.user_placeholder);
            } else {
                userAvaImageView.setImageResource(R.drawable.user_placeholder);
            }
        }

        if (isBeam) {
            // GIF beams use GlideOptionsUtils.gifDetailsOptions instead of the circle-cropped
            // static request.
            if (feed.getBeam().isGif()) {
                loadGif(beamImageView, context, feed.getBeam().getAsset(), Const.GIF_DETAILS_SIZE, R.drawable.beam_image);
            } else {
                loadBeam(beamImageView, context, feed.getBeam().getAsset(), Const.BEAM_DETAILS_SIZE, R.drawable.beam_image);
            }
        } else {
            // Without a post, nothing is loaded into the visible slide show.
            if (feed != null && feed.getPost() != null) {
                slideShowView.loadSlideShow(feed.getPost().getBeams());
            }
        }
    }

    /**
     * Circle-crops the image, shows the placeholder until it loads, resizes to imageSize square
     * and caches both the source and the transformed result on disk (ALL).
     */
    private void loadBeam(ImageView imageView, @NonNull Context context, @Nullable Asset asset, int imageSize, int placeholderResId) {
        Glide.with(context)
                .load(new CustomGlideUrl(asset))
                .apply(new RequestOptions()
                        .circleCrop()
                        .placeholder(placeholderResId)
                        .override(imageSize, imageSize)
                        .diskCacheStrategy(DiskCacheStrategy.ALL))
                .into(imageView);
    }

    private void loadGif(ImageView imageView, @NonNull Context context, @Nullable Asset asset, int imageSize, int placeholderResId) {
        Glide.with(context)
                .load(new CustomGlideUrl(asset))
                .apply(GlideOptionsUtils.gifDetailsOptions())
                .into(imageView);
    }

    /**
     * Clears the slide show only when it is the visible part of the row, that is, when the beam
     * image is missing or not visible.
     */
    public void clear(Context context) {
        if ((beamImageView == null || beamImageView.getVisibility() != View.VISIBLE)
                && slideShowView != null && slideShowView.getVisibility() == View.VISIBLE) {
            slideShowView.clear();
        }
    }

    public void changeCounterLayoutVisibility(boolean visible) {
        counterLayout.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows the zero-based position as one-based, so 0 appears as 1. With -1 the old text stays;
     * the hidden counter layout covers it.
     */
    public void setCounter(int position) {
        if (position != -1) {
            counterTextView.setText(String.valueOf(position + 1));
        }
    }

    /**
     * The adapter supplies this as a lambda in onCreateViewHolder.
     */
    interface ItemClickCallback {
        void onItemClick(int position);
    }
}
