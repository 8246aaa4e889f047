package com.evlefen.beam.presentation.main.model;

/**
 * Request body registering this phone (its uuid, platform and push token) with the account.
 */
public class InfoMobileDevice {

    private String uuid;
    private String platform;
    private String token;

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
