package com.evlefen.beam.presentation.search.http.data;

import java.util.ArrayList;
import java.util.List;

/**
 * A Custom Search response. items stays an empty list when the search found nothing.
 */
public class Result {

    private List<Item> items = new ArrayList<>(0);

    public List<Item> getItems() {
        return items;
    }
}
