/*
 * Describes the signing-in device by a uuid and a platform string, serialized under the keys
 * "uuid" and "platform".
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.SerializedName;

public class SignInDeviceInfo {

    @SerializedName("uuid")
    private String uuid;
    @SerializedName("platform")
    private String platform;

    public SignInDeviceInfo(String uuid, String platform) {
        this.uuid = uuid;
        this.platform = platform;
    }

    public String getUuid() {
        return uuid;
    }

    /**
     * Setters return this, so a value can be replaced and the object passed on in one expression,
     * as when nesting it into a SignInRequestBody.
     */
    public SignInDeviceInfo setUuid(String uuid) {
        this.uuid = uuid;
        return this;
    }

    public String getPlatform() {
        return platform;
    }

    public SignInDeviceInfo setPlatform(String platform) {
        this.platform = platform;
        return this;
    }
}
