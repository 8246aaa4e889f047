package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The signed-in user and the tokens issued for the session.
 */
public class SignInResponseData {

    @Expose
    @SerializedName("id")
    private int id;
    /**
     * The JSON key is "username", as in User and SignUpRequestBody.
     */
    @Expose
    @SerializedName("username")
    private String userName;
    @Expose
    @SerializedName("fullName")
    private String fullName;
    @Expose
    @SerializedName("authToken")
    private String authToken;
    @Expose
    @SerializedName("refreshToken")
    private String refreshToken;

    public int getId() {
        return id;
    }

    public String getUserName() {
        return userName;
    }

    public String getFullName() {
        return fullName;
    }

    public String getAuthToken() {
        return authToken;
    }

    public String getRefreshToken() {
        return refreshToken;
    }
}
