/*
 * A RelativeLayout that inflates a layout holding three preview images and an avatar image, then
 * loads pictures into them with Glide. Each constructor stores the context and calls init, which
 * finds the image views. Every load method depends on those views. loadSlideShow maps a list of
 * beams onto the three slots. loadBeam turns each beam's asset into a signed URL and picks GIF or
 * still-image options, while loadUserAva loads a circular avatar with a placeholder.
 */
package com.evlefen.beam.util.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.DrawableRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import java.util.List;

public class SlideShowView extends RelativeLayout {

    ImageView imageView1;
    ImageView imageView2;
    ImageView imageView3;

    ImageView userAvaImageView;
    @NonNull
    private Context context;


    public SlideShowView(@NonNull Context context) {
        super(context);
        this.context = context;
        init(context);
    }

    public SlideShowView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        init(context);
    }

    public SlideShowView(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        init(context);
    }

    /**
     * With exactly two items, the second fills both image 2 and image 3, so all three slots show
     * something. The first item is loaded even if it is null, which gives an empty URL. With one
     * item or three or more, each slot takes the item at its own index, and null or missing
     * entries are skipped. Items past the third are ignored, and an empty list loads nothing.
     */
    public void loadSlideShow(@NonNull List<Beam> slideShowItems) {

        if(slideShowItems.size() == 2) {
            loadBeam(slideShowItems.get(0), imageView1);
            if (slideShowItems.get(1) != null) {
                loadBeam(slideShowItems.get(1), imageView2);
                loadBeam(slideShowItems.get(1), imageView3);
            }
        } else if(slideShowItems.size() > 0){
            if (slideShowItems.get(0) != null) {
                loadBeam(slideShowItems.get(0), imageView1);
            }

            if (slideShowItems.size() > 1 && slideShowItems.get(1) != null) {
                loadBeam(slideShowItems.get(1), imageView2);

            }

            if (slideShowItems.size() > 2 && slideShowItems.get(2) != null) {

                loadBeam(slideShowItems.get(2), imageView3);
            }
        }
    }

    public void loadUserAva(@Nullable Asset asset) {
        load(asset, userAvaImageView, R.drawable.user_placeholder);
    }

    /**
     * GONE, unlike INVISIBLE, also removes the avatar's space from the layout.
     */
    public void changeUserAvaVisibility(boolean visible) {
        if (visible) {
            userAvaImageView.setVisibility(VISIBLE);
        } else {
            userAvaImageView.setVisibility(GONE);
        }
    }

    private void init(@NonNull Context context) {

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // Passing this as the root attaches the inflated children to this view, so the returned
        // view is this layout and the lookups below search it.
        View view = inflater.inflate(R.layout.layout_slide_show_view, this);

        imageView1 = (ImageView) view.findViewById(R.id.img1);
        imageView2 = (ImageView) view.findViewById(R.id.img2);
        imageView3 = (ImageView) view.findViewById(R.id.img3);
        userAvaImageView = (ImageView) view.findViewById(R.id.img_user_ava);

    }


    public void loadBeam(@Nullable Beam beam, @NonNull ImageView imageView) {
        // A null beam or an asset-less beam gives the empty URL, which is still passed to Glide.
        Asset asset = beam != null ? beam.getAsset() : null;
        String url = "";

        if (asset != null) {
            // For example, link "a/b" and signature "s" give "a/b?s".
            url = asset.getLink() + "?" + asset.getSignature();
        }

        // A null beam always goes to the still-image path, since isGif is only asked of a non-null
        // beam.
        if (beam != null && beam.isGif()) {
            loadGif(url, imageView);
        } else {
            loadImage(url, imageView);
        }
    }

    private void loadGif(@NonNull String url, @NonNull ImageView imageView) {
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(new CustomGlideUrl(url));

        request.apply(GlideOptionsUtils.gifPreviewOptions())
                .into(imageView);
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView) {

        Glide.with(context)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.slideShowPreviewOptions())
                .into(imageView);


    }

    private void load(@Nullable Asset asset, @NonNull ImageView imageView, @DrawableRes int placeHolder) {
        // The asset itself, possibly null, goes to CustomGlideUrl, and circleAvaOptions gets the
        // placeholder drawable.
        RequestBuilder<Drawable> request = Glide.with(context)
                .load(new CustomGlideUrl(asset));

        request.apply(GlideOptionsUtils.circleAvaOptions(placeHolder))
                .into(imageView);

    }


    public void clear() {
    }


}
