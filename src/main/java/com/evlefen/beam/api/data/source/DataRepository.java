/*
 * Declares an asynchronous profile fetch whose result is reported through a callback, either as a
 * profile model or as an error message.
 */
package com.evlefen.beam.api.data.source;

import com.evlefen.beam.presentation.profile.model.UserProfileModel;

/**
 * Interface for working with the data recipients.
 */
public interface DataRepository {

    interface getUserProfileCallback {

        void onUserProfileRetrieved(UserProfileModel userProfileModel);

        void onError(String message);
    }

    void getUserProfile(getUserProfileCallback callback);
}
