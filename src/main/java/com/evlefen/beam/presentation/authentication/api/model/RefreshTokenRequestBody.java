/*
 * Carries the refresh token that is sent as the "token" field of a JSON request body.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RefreshTokenRequestBody {
    @Expose
    @SerializedName("token")
    private String token;

    public String getToken() {
        return token;
    }

    /**
     * Returns this so the token can be set inline while the request is built.
     */
    public RefreshTokenRequestBody setToken(String token) {
        this.token = token;
        return this;
    }
}
