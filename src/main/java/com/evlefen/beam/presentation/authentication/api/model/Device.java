package com.evlefen.beam.presentation.authentication.api.model;

/**
 * The "device" object of a social sign-in body; same JSON as SignInDeviceInfo (uuid, platform),
 * filled through its setters.
 */
public class Device extends SignInDeviceInfo {

    public Device() {
        super(null, null);
    }
}
