/*
 * Holds a page of beams as a total count and a rows list, both read-only and read from the "count"
 * and "rows" keys.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeamsResponse implements Serializable {

    @NonNull
    public List<Beam> getRows() {
        return rows;
    }

    public int getCount() {
        return count;
    }

    @SerializedName("count")
    private int count;

    @SerializedName("rows")
    @NonNull
    private List<Beam> rows = new ArrayList<>(0);
}
