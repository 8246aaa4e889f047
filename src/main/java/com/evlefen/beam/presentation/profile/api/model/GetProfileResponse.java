/*
 * Maps a profile response body for Gson, whose JSON "data" field fills a UserProfileModel that
 * getData returns and setData replaces.
 */
package com.evlefen.beam.presentation.profile.api.model;

import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.google.gson.annotations.SerializedName;

public class GetProfileResponse {

    @SerializedName("data")
    private UserProfileModel userProfileModel;

    public UserProfileModel getData() {
        return userProfileModel;
    }

    public void setData(UserProfileModel data) {
        this.userProfileModel = data;
    }
}
