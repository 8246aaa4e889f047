package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.SerializedName;

/**
 * Request body of a Facebook or Twitter sign-in. The secret token is only set for Twitter.
 */
public class SocialSignInBody {

    @SerializedName("email")
    private String email;
    @SerializedName("token")
    private String token;
    @SerializedName("secretToken")
    private String secretToken;
    @SerializedName("device")
    private Device device;

    public void setEmail(String email) {
        this.email = email;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setSecretToken(String secretToken) {
        this.secretToken = secretToken;
    }

    public void setDevice(Device device) {
        this.device = device;
    }
}
