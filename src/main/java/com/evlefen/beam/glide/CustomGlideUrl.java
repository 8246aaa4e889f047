/*
 * Glide URL that keeps the string Glide fetches separate from the key it caches under. getCacheKey
 * returns mSourceUrl, while toString returns the parent's key, which is the fetch string. Asset
 * and Beam inputs fetch asset.toString() but cache by getLink(), so fetch strings that differ but
 * share a link reuse one cache entry. A missing input becomes the literal "null" or "null?null",
 * so the parent never receives empty text.
 */
package com.evlefen.beam.glide;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.image.SignatureUtils;
import com.bumptech.glide.load.model.GlideUrl;
import com.bumptech.glide.load.model.Headers;

import java.net.URL;

public class CustomGlideUrl extends GlideUrl {
    private String mSourceUrl;

    /**
     * Only the path is used as the key, so host and query differences do not create separate cache
     * entries.
     */
    public CustomGlideUrl(URL url) {
        super(url);
        mSourceUrl = url.getPath();
    }

    public CustomGlideUrl(String url) {
        // A null or empty string is replaced because GlideUrl rejects empty input. The key is
        // still derived from the raw argument.
        super((url != null && !url.isEmpty()) ? url : "null");
        mSourceUrl = SignatureUtils.getImageUrl(url);
    }

    public CustomGlideUrl(URL url, Headers headers) {
        super(url, headers);
        mSourceUrl = SignatureUtils.getImageUrl(url.getPath());
    }

    public CustomGlideUrl(String url, Headers headers) {
        super((url != null && !url.isEmpty()) ? url : "null", headers == null ? Headers.DEFAULT : headers);
        mSourceUrl = SignatureUtils.getImageUrl(url);
    }

    public CustomGlideUrl (Asset asset) {
        super ((asset != null && asset.getLink() != null) ? asset.toString() : "null?null");
        mSourceUrl = (asset != null && asset.getLink() != null) ? asset.getLink() : "null";
    }

    public CustomGlideUrl(Beam beam) {
        super((beam != null && beam.getAsset() != null && beam.getAsset().getLink() != null) ? beam.getAsset().toString() : "null?null");
        mSourceUrl = (beam != null && beam.getAsset() != null && beam.getAsset().getLink() != null) ? beam.getAsset().getLink() : "null";
    }

    @Override
    public String getCacheKey() {
        return mSourceUrl;
    }

    @Override
    public String toString(){
        return super.getCacheKey();
    }
}
