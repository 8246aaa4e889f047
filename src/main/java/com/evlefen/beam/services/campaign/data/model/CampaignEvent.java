/*
 * Gson model of the latest campaign event for a device. CampaignContentLoader reads isUploaded,
 * defaultContentId, id and contentIds from it to decide whether to load content and which content
 * to load. All fields are boxed types, so a missing JSON key leaves the field null, and unboxing
 * it then throws.
 */
package com.evlefen.beam.services.campaign.data.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CampaignEvent {

    /**
     * SerializedName fixes the JSON key. Expose only has an effect when the Gson instance is set
     * to exclude fields that lack it.
     */
    @SerializedName("id")
    @Expose
    private Long id;

    @SerializedName("contentIds")
    @Expose
    private List<Long> contentIds = null;

    @SerializedName("updatedAt")
    @Expose
    private String updatedAt;

    /**
     * Two accessor pairs, getIsUploaded/setIsUploaded and getUploaded/setUploaded, read and write
     * this same field.
     */
    @SerializedName("isUploaded")
    @Expose
    private Boolean isUploaded;

    @SerializedName("defaultContentId")
    @Expose
    private Long defaultContentId;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public List<Long> getContentIds() {
        return contentIds;
    }

    public void setContentIds(List<Long> contentIds) {
        this.contentIds = contentIds;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public Boolean getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(Boolean isUploaded) {
        this.isUploaded = isUploaded;
    }

    public Boolean getUploaded() {
        return isUploaded;
    }

    /**
     * Returns this so calls can be chained, unlike setIsUploaded.
     */
    public CampaignEvent setUploaded(Boolean uploaded) {
        isUploaded = uploaded;
        return this;
    }

    public Long getDefaultContentId() {
        return defaultContentId;
    }

    public CampaignEvent setDefaultContentId(Long defaultContentId) {
        this.defaultContentId = defaultContentId;
        return this;
    }
}
