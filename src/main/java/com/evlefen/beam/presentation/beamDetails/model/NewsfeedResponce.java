/*
 * Gson model that maps the "data" field of a JSON response to a NewsFeed.
 */
package com.evlefen.beam.presentation.beamDetails.model;

import com.evlefen.beam.api.api.model.NewsFeed;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class NewsfeedResponce implements Serializable {
    /**
     * Whole instances serialize only if NewsFeed is Serializable as well.
     */
    @SerializedName("data")
    private NewsFeed feed;

    public NewsFeed getFeed() {
        return feed;
    }

    public void setFeed(NewsFeed feed) {
        this.feed = feed;
    }
}
