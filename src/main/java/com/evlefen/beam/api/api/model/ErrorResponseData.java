/*
 * Gson maps the message field of the error object into this holder.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "error" object of a failed response.
 */
public class ErrorResponseData {

    @SerializedName("message")
    @Expose
    private String message;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
