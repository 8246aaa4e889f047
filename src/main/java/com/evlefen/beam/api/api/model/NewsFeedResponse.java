/*
 * Two-level envelope: a top-level data object that holds a total count and the NewsFeed rows.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class NewsFeedResponse {

    private NewsFeedDataResponse data;

    public NewsFeedDataResponse getData() {
        return data;
    }

    /**
     * Non-static inner class, so each instance belongs to an enclosing NewsFeedResponse. Its rows
     * start as an empty list and are marked NonNull for callers.
     */
    public class NewsFeedDataResponse {
        private Integer count;

        private @NonNull
        List<NewsFeed> rows = new ArrayList<>(0);

        public Integer getCount() {
            return count;
        }

        public @NonNull List<NewsFeed> getRows() {
            return rows;
        }
    }
}
