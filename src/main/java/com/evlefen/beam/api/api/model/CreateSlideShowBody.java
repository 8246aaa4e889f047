package com.evlefen.beam.api.api.model;

import com.google.gson.Gson;

/**
 * Request body for creating and updating a slideshow (post).
 */
public class CreateSlideShowBody {

    private String type;
    private String linkUrl;
    private String description;
    private long[] beamId;
    /**
     * Sent as a JSON string, the same form SlideShow reads back.
     */
    private String properties;

    public void setType(String type) {
        this.type = type;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setBeamId(long[] beamId) {
        this.beamId = beamId;
    }

    public void setProperties(Properties properties) {
        this.properties = properties != null ? new Gson().toJson(properties) : null;
    }
}
