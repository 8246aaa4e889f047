/*
 * Gson fills these two String fields from the authToken and refreshToken keys of the refresh
 * reply. A key missing from the JSON leaves its field null.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The new token pair issued by refresh_token.
 */
public class RefreshTokenResponseData {

    @Expose
    @SerializedName("authToken")
    private String authToken;
    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;

    public String getAuthToken() {
        return authToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
