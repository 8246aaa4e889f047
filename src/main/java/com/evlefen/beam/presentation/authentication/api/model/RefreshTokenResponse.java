/*
 * Gson target for a refresh-token reply, whose payload sits under the JSON key "data"; getData is
 * null when that key is absent.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenResponse {

    @Expose
    @SerializedName("data")
    private RefreshTokenResponseData data;

    public RefreshTokenResponseData getData() {
        return data;
    }

    public void setData(RefreshTokenResponseData data) {
        this.data = data;
    }
}
