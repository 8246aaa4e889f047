/*
 * Request body for the streamer update: Gson writes the single int field under the JSON key
 * streamerId, and it stays 0 if the setter is never called.
 */
package com.evlefen.beam.presentation.beam.stream.model;

import com.google.gson.annotations.SerializedName;

public class UpdateStreamUser {
    @SerializedName("streamerId")
    private int streamerId;

    public int getStreamerId() {
        return streamerId;
    }

    public void setStreamerId(int streamerId) {
        this.streamerId = streamerId;
    }
}
