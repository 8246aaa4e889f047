package com.evlefen.beam.presentation.beamDetails.model;

import java.io.Serializable;

/**
 * Shareable link to a beam or post, read from the "data" of the hash endpoint.
 */
public class BeamLink implements Serializable {

    private String link;

    public String getLink() {
        return link;
    }

    @Override
    public String toString() {
        return "BeamLink{" +
                "link='" + link + '\'' +
                '}';
    }
}
