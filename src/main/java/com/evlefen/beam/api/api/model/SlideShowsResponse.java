/*
 * Page of SlideShow rows plus a total count; rows starts as an empty list and is marked NonNull.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class SlideShowsResponse {

    private int count;
    private @NonNull List<SlideShow> rows = new ArrayList<>(0);

    public int getCount() {
        return count;
    }

    public @NonNull List<SlideShow> getRows() {
        return rows;
    }
}
