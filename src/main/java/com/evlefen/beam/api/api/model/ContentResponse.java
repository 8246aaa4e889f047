/*
 * Holds a page of NewsFeed items as a count and a rows list; rows stays an empty list if never
 * assigned.
 */
package com.evlefen.beam.api.api.model;

import java.util.ArrayList;
import java.util.List;

public class ContentResponse {

    private int count;

    private List<NewsFeed> rows = new ArrayList<>(0);

    public int getCount() {
        return count;
    }

    public List<NewsFeed> getRows() {
        return rows;
    }
}
