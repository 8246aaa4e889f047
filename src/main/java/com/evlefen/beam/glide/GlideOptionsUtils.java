/*
 * Static factories, each returning a new RequestOptions for one kind of image, so callers can
 * extend the result without affecting other callers. Sizes come from Const and placeholders from
 * drawable resources. Most factories use DiskCacheStrategy.ALL, the GIF factories cache only
 * source DATA, and localPathOptions bypasses both the memory and disk caches.
 */
package com.evlefen.beam.glide;

import com.evlefen.beam.R;
import com.evlefen.beam.util.Const;
import com.bumptech.glide.Priority;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableTransformation;
import com.bumptech.glide.request.RequestOptions;

public class GlideOptionsUtils {
    /**
     * Center-crops to the target view and caches both the source and the decoded result on disk.
     */
    public static RequestOptions simpleOptions() {
        return new RequestOptions()
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .priority(Priority.NORMAL);
    }

    /**
     * Sets only the disk policy, so size, crop and placeholder are left to the caller or to
     * Glide's defaults.
     */
    public static RequestOptions cacheAllOptions() {
        return new RequestOptions()
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Fixes the decode size at BEAM_DETAILS_SIZE square, with no crop, placeholder or cache
     * setting.
     */
    public static RequestOptions beamBmpOptions() {
        return new RequestOptions()
                .override(Const.BEAM_DETAILS_SIZE, Const.BEAM_DETAILS_SIZE);
    }

    /**
     * Builds options identical to beamCircledDetailsOptions below.
     */
    public static RequestOptions beamDetailsOptions() {
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.beam_image)
                .override(Const.BEAM_DETAILS_SIZE, Const.BEAM_DETAILS_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    public static RequestOptions beamCircledDetailsOptions() {
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.beam_image)
                .override(Const.BEAM_DETAILS_SIZE, Const.BEAM_DETAILS_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Smaller variant that uses the preview size and the small placeholder.
     */
    public static RequestOptions beamCircledPreviewOptions() {
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.ic_beam_image_small)
                .override(Const.BEAM_PREVIEW_SIZE, Const.BEAM_PREVIEW_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Square center crop rather than a circle, at the slideshow details size.
     */
    public static RequestOptions slideShowBitmapsOptions() {
        return new RequestOptions()
                .centerCrop()
                .override(Const.SLIDESHOW_DETAILS_SIZE, Const.SLIDESHOW_DETAILS_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Adds a per-frame CircleCrop for GifDrawable results alongside circleCrop, with no
     * placeholder.
     */
    public static RequestOptions slideShowGifBitmapsOptions() {
        return new RequestOptions()
                .circleCrop()
                .transform(GifDrawable.class, new GifDrawableTransformation(new CircleCrop()))
                .override(Const.SLIDESHOW_DETAILS_SIZE, Const.SLIDESHOW_DETAILS_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Circled slideshow preview that uses the large beam placeholder, not the small one used by
     * beamCircledPreviewOptions.
     */
    public static RequestOptions slideShowPreviewOptions() {
        return new RequestOptions()
                .circleCrop()
                .placeholder(R.drawable.beam_image)
                .override(Const.SLIDESHOW_PREVIEW_SIZE, Const.SLIDESHOW_PREVIEW_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * The given drawable serves as both the placeholder and the error image, so a failed load
     * still shows it.
     */
    public static RequestOptions circleAvaOptions(int placeholderDrawableId) {
        return new RequestOptions()
                .circleCrop()
                .error(placeholderDrawableId)
                .placeholder(placeholderDrawableId)
                .override(Const.USER_AVA_SIZE_SMALL, Const.USER_AVA_SIZE_SMALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Same as the overload above, with user_placeholder as the fixed drawable.
     */
    public static RequestOptions circleAvaOptions() {
        return new RequestOptions()
                .circleCrop()
                .error(R.drawable.user_placeholder)
                .placeholder(R.drawable.user_placeholder)
                .override(Const.USER_AVA_SIZE_SMALL, Const.USER_AVA_SIZE_SMALL)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * Uses the full USER_AVA_SIZE instead of the small avatar size.
     */
    public static RequestOptions circleAvaBigOptions() {
        return new RequestOptions()
                .circleCrop()
                .error(R.drawable.user_placeholder)
                .placeholder(R.drawable.user_placeholder)
                .override(Const.USER_AVA_SIZE, Const.USER_AVA_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.ALL);
    }

    /**
     * DATA keeps only the downloaded source on disk, so the circle-cropped frames are rebuilt on
     * each load.
     */
    public static RequestOptions gifDetailsOptions() {
        return new RequestOptions()
                .circleCrop()
                .transform(GifDrawable.class, new GifDrawableTransformation(new CircleCrop()))
                .placeholder(R.drawable.beam_image)
                .override(Const.GIF_DETAILS_SIZE, Const.GIF_DETAILS_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * Preview-size counterpart of gifDetailsOptions, using the small placeholder.
     */
    public static RequestOptions gifPreviewOptions() {
        return new RequestOptions()
                .circleCrop()
                .transform(GifDrawable.class, new GifDrawableTransformation(new CircleCrop()))
                .placeholder(R.drawable.ic_beam_image_small)
                .override(Const.GIF_PREVIEW_SIZE, Const.GIF_PREVIEW_SIZE)
                .diskCacheStrategy(DiskCacheStrategy.DATA);
    }

    /**
     * With the memory cache skipped and DiskCacheStrategy.NONE, every load decodes the file again,
     * so changes saved to the same path appear on the next load.
     */
    public static RequestOptions localPathOptions() {
        return new RequestOptions()
                .placeholder(R.drawable.beam_image)
                .skipMemoryCache(true)
                .centerCrop()
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .priority(Priority.NORMAL);
    }
}
