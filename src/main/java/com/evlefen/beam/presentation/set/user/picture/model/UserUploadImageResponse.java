package com.evlefen.beam.presentation.set.user.picture.model;

/**
 * Request body of the profile update that points the account at an uploaded picture by name.
 */
public class UserUploadImageResponse {

    private String pictureName;

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }
}
