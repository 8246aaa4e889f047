/*
 * Wraps one Beam read from the "data" key; getData returns null when that key is absent.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeamResponse implements Serializable {

    @SerializedName("data")
    private Beam data;

    public Beam getData() {
        return data;
    }
}
