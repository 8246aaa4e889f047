package com.evlefen.beam.presentation.authentication.signUp.completeProfile.model;

/**
 * Request body of the profile update sent when sign-up is completed.
 */
public class CompleteUserModel {

    private String firstName;
    private String description;
    private boolean allowSubscribe;

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setAllowSubscribe(boolean allowSubscribe) {
        this.allowSubscribe = allowSubscribe;
    }
}
