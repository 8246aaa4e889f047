/*
 * Holds the error object from a response body under the "error" key. @Expose keeps this field when
 * Gson is set to handle only exposed fields.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ErrorResponce {

    @SerializedName("error")
    @Expose
    private ErrorResponseData error;

    public ErrorResponseData getError() {
        return error;
    }

    public void setError(ErrorResponseData error) {
        this.error = error;
    }

}
