package com.evlefen.beam.presentation.tutorials.model;

import com.evlefen.beam.presentation.profile.model.Asset;

import java.io.Serializable;

/**
 * One page of the demo tour: its image and its place in the tour.
 */
public class Tutorial implements Serializable {

    private int position;
    private Asset asset;

    public int getPosition() {
        return position;
    }

    public Asset getAsset() {
        return asset;
    }
}
