/*
 * Write-only request body: callers fill it through setters and Gson turns the fields into JSON by
 * their names; it has no getters.
 */
package com.evlefen.beam.api.api.model;

/**
 * Request body for creating, publishing and updating a single beam.
 */
public class CreateBeamBody {

    /**
     * Setters never validate; a field left unset stays null.
     */
    private String linkUrl;
    private String description;
    private String type;
    private String title;
    private String imageName;
    private String imageFormat;

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }
}
