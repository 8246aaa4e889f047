/*
 * Envelope that Gson fills from the "data" key into a SingleMessageResponseData held in an
 * m-prefixed field. @Expose keeps the field included when Gson is set to handle only exposed
 * fields.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SingleMessageResponse {

    @SerializedName("data")
    @Expose
    private SingleMessageResponseData mSingleMessageResponseData;

    public SingleMessageResponseData getSingleMessageResponseData() {
        return mSingleMessageResponseData;
    }

    public void setSingleMessageResponseData(SingleMessageResponseData singleMessageResponseData) {
        mSingleMessageResponseData = singleMessageResponseData;
    }

}
