/*
 * Gson target for a sign-in reply whose account data sits under "data"; LogInToBeamServer reads
 * the tokens, id and user name from it.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInResponse {

    @Expose
    @SerializedName("data")
    private SignInResponseData data;

    public SignInResponseData getData() {
        return data;
    }

    public void setData(SignInResponseData data) {
        this.data = data;
    }
}
