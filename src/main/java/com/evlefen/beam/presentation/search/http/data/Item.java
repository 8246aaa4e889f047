package com.evlefen.beam.presentation.search.http.data;

import java.io.Serializable;

/**
 * One image of a Custom Search result; link is the image URL. Passed back to the editor as an
 * Intent extra.
 */
public class Item implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }
}
