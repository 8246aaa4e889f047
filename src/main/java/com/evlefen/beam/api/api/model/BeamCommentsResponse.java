/*
 * Holds a page of comments as a total count and a rows list, both read-only; rows is null if never
 * assigned.
 */
package com.evlefen.beam.api.api.model;

import java.util.List;

public class BeamCommentsResponse {
    private int count;
    private List<Comment> rows;

    public List<Comment> getRows() { return rows; }

    public int getCount() { return count; }
}
