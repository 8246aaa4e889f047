/*
 * Wraps the JSON "data" object of a following reply. Unlike the followers wrapper, it also has a
 * setter, so callers can replace the page after parsing.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowingResponse implements Serializable {
    @SerializedName("data")
    private FollowingData data;

    public FollowingData getData() {
        return data;
    }

    public void setData(FollowingData data) {
        this.data = data;
    }

    @Override
    public String toString() {
        return "FollowingResponse{" +
                "data=" + data +
                '}';
    }
}
