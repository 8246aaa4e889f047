/*
 * Gson model that unwraps the "data" field of a JSON response into a BeamLink and prints it
 * through toString. It can be Java-serialized only if BeamLink is serializable too.
 */
package com.evlefen.beam.presentation.beamDetails.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class BeamLinkResponse implements Serializable {
    @SerializedName("data")
    private BeamLink beamLink;

    @Override
    public String toString() {
        return "BeamLinkResponse{" +
                "beamLink=" + beamLink +
                '}';
    }

    public BeamLink getBeamLink() {
        return beamLink;
    }

    public void setBeamLink(BeamLink beamLink) {
        this.beamLink = beamLink;
    }
}
