/*
 * Page of Like rows with a total count; rows starts as an empty list.
 */
package com.evlefen.beam.api.api.model;

import java.util.ArrayList;
import java.util.List;

public class LikesResponse {
    private int count;
    private List<Like> rows = new ArrayList<>(0);

    public int getCount() {
        return count;
    }

    public List<Like> getRows() {
        return rows;
    }
}
