/*
 * Gson fills these fields by reflection from the keys named in @SerializedName. With no setters,
 * values come only from deserialization, and a key absent from the JSON leaves its field null.
 */
package com.evlefen.beam.presentation.giphySearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The renditions of one Giphy GIF, under Giphy's JSON keys.
 */
public class Images {

    @Expose
    @SerializedName("original")
    private Image original;

    @Expose
    @SerializedName("fixed_width_downsampled")
    private Image fixedWidthDownsampled;

    @Expose
    @SerializedName("fixed_height")
    private Image fixedHeight;

    @Expose
    @SerializedName("downsized")
    private Image downsized;

    /**
     * Each getter returns the parsed object itself, or null when the JSON lacked that rendition.
     */
    public Image getOriginal() {
        return original;
    }

    public Image getFixedWidthDownsampled() {
        return fixedWidthDownsampled;
    }

    public Image getFixedHeight() {
        return fixedHeight;
    }

    public Image getDownsized() {
        return downsized;
    }

    /**
     * One rendition. Giphy sends width and height as strings.
     */
    public static class Image {

        @Expose
        @SerializedName("url")
        private String url;

        @Expose
        @SerializedName("width")
        private String width;

        @Expose
        @SerializedName("height")
        private String height;

        public String getUrl() {
            return url;
        }

        public String getWidth() {
            return width;
        }

        public String getHeight() {
            return height;
        }
    }
}
