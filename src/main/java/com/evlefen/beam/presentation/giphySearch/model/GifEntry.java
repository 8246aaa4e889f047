/*
 * Gson fills the images field from the "images" key, and each getter returns one nested
 * rendition's URL or size as a string.
 */
package com.evlefen.beam.presentation.giphySearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class GifEntry {
    @Expose
    @SerializedName("images")
    private Images images;

    public String getOriginalImageUrl() {
        return images.getOriginal().getUrl();
    }

    public String getThumbnailUrl() {
        return images.getFixedWidthDownsampled().getUrl();
    }

    /**
     * Height and width come from the fixed-height rendition, while getThumbnailUrl reads the
     * fixed-width downsampled one.
     */
    public String getThumbnailHeight() {
        return images.getFixedHeight().getHeight();
    }

    public String getThumbnailWidth() {
        return images.getFixedHeight().getWidth();
    }

    public String getDownsizedUrl() {
        return images.getDownsized().getUrl();
    }
}
