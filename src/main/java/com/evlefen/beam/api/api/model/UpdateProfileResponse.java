/*
 * Envelope that Gson fills from the "data" key with the updated UserProfileModel, exposed through
 * a getter only.
 */
package com.evlefen.beam.api.api.model;

import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.google.gson.annotations.SerializedName;

public class UpdateProfileResponse {

    @SerializedName("data")
    private UserProfileModel data;

    public UserProfileModel getData() {
        return data;
    }

}
