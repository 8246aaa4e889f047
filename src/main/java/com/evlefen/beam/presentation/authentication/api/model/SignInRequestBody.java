/*
 * Sign-in request body made of an email, a password and a nested SignInDeviceInfo, which Gson
 * writes as a JSON object under "device". Setters return this, so a body can be built by chaining
 * after the no-argument constructor.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SignInRequestBody {

    @SerializedName("email")
    private String email;
    @Expose
    @SerializedName("password")
    private String password;

    /**
     * The field has an m prefix but is serialized as "device", so renaming the field does not
     * change the JSON.
     */
    @SerializedName("device")
    private SignInDeviceInfo mSignInDeviceInfo;

    /**
     * Leaves every field null; fill them with the chained setters before sending.
     */
    public SignInRequestBody() {
    }


    public SignInRequestBody(String email, String password, SignInDeviceInfo signInDeviceInfo) {
        this.email = email;
        this.password = password;
        mSignInDeviceInfo = signInDeviceInfo;
    }

    public String getEmail() {
        return email;
    }

    public SignInRequestBody setEmail(String email) {
        this.email = email;
        return this;
    }

    public String getPassword() {
        return password;
    }

    public SignInRequestBody setPassword(String password) {
        this.password = password;
        return this;
    }

    public SignInDeviceInfo getSignInDeviceInfo() {
        return mSignInDeviceInfo;
    }

    public SignInRequestBody setSignInDeviceInfo(SignInDeviceInfo signInDeviceInfo) {
        mSignInDeviceInfo = signInDeviceInfo;
        return this;
    }
}
