package com.evlefen.beam.presentation.tutorials.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The demo tour pages, read from "rows". Stays an empty list when that key is absent.
 */
public class TutorialsResponce {

    @SerializedName("count")
    private int count;

    @SerializedName("rows")
    private List<Tutorial> tutorials = new ArrayList<>(0);

    public List<Tutorial> getTutorials() {
        return tutorials;
    }
}
