/*
 * Envelope that Gson fills from the "data" key with a PublishPostData. @Expose keeps the field
 * included when Gson is configured to handle only exposed fields.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class PublishPostResponse implements Serializable {

    @SerializedName("data")
    @Expose
    private PublishPostData data;

    public PublishPostData getData() {
        return data;
    }

    public void setData(PublishPostData data) {
        this.data = data;
    }
}
