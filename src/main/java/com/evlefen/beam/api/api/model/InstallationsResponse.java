/*
 * Wraps the list of Installation objects that Gson reads from the JSON key "data".
 */
package com.evlefen.beam.api.api.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class InstallationsResponse implements Serializable {

    @SerializedName("data")
    private List<Installation> installations = new ArrayList<>(0);

    public List<Installation> getInstallations() {
        return installations;
    }

}
