/*
 * Mutable holder for content to upload: a type code, a single id and URL, and arrays of ids and
 * URLs. Every setter returns this, so calls can be chained, for example new
 * DataUploadContent().setContentType(1).setContentId(5).
 */
package com.evlefen.beam.data.model;

import java.util.Arrays;

public class DataUploadContent {

    /**
     * Defaults to 0 when no type is set, and no value is range-checked here.
     */
    private int contentType = 0;
    private long contentId;
    private String contentUrl;

    /**
     * The arrays are stored and returned by reference, not copied, so the caller and this object
     * share them.
     */
    private long[] ids;
    private String[] urls;

    public int getContentType() {
        return contentType;
    }

    public DataUploadContent setContentType(int contentType) {
        this.contentType = contentType;
        return this;
    }

    public long getContentId() {
        return contentId;
    }

    public DataUploadContent setContentId(long contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public DataUploadContent setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
        return this;
    }

    public long[] getIds() {
        return ids;
    }

    public DataUploadContent setIds(long[] ids) {
        this.ids = ids;
        return this;
    }

    public String[] getUrls() {
        return urls;
    }

    public DataUploadContent setUrls(String[] urls) {
        this.urls = urls;
        return this;
    }

    @Override
    public String toString() {
        // Arrays.toString prints null for an unset array instead of throwing.
        return "DataUploadContent{" +
                "contentType=" + contentType +
                ", contentId=" + contentId +
                ", contentUrl='" + contentUrl + '\'' +
                ", ids=" + Arrays.toString(ids) +
                ", urls=" + Arrays.toString(urls) +
                '}';
    }
}
