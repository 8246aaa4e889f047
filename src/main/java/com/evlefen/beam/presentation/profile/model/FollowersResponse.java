/*
 * Wraps the JSON "data" object of a followers reply. Gson fills the private field by reflection,
 * so no setter is needed.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowersResponse implements Serializable {
    @SerializedName("data")
    private FollowersData data;

    @Override
    public String toString() {
        return "FollowersResponse{" +
                "data=" + data +
                '}';
    }

    public FollowersData getData() {
        return data;
    }
}
