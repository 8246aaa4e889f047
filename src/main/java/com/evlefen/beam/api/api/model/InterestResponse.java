/*
 * Holds one page of Interest rows, read from the JSON key "rows", plus a total count.
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class InterestResponse {
    /**
     * Boxed, so it stays null when the response has no count.
     */
    private Integer count;

    @SerializedName("rows")
    private List<Interest> interests = new ArrayList<>(0);

    public Integer getCount() {
        return count;
    }

    public List<Interest> getInterests() {
        return interests;
    }
}
