/*
 * Gson maps a response's "data" array into a linked list of GifEntry objects, which starts empty
 * and which callers read or replace through the getter and setter.
 */
package com.evlefen.beam.presentation.giphySearch.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;

public class GiphyResponse {

    @SerializedName("data")
    @Expose
    private LinkedList<GifEntry> mEntries;

    public GiphyResponse() {

        this.mEntries = new LinkedList<>();
    }

    public LinkedList<GifEntry> getEntries() {
        return mEntries;
    }

    public void setEntries(LinkedList<GifEntry> mEntries) {
        this.mEntries = mEntries;
    }
}
