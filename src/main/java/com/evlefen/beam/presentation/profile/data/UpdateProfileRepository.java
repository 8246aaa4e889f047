/*
 * Declares the profile-update operations. Three updateProfile overloads send a User, a
 * CompleteUserModel or an UpdateAppealsInterestProfile, and uploadImage sends a
 * UserUploadImageResponse. All four are asynchronous and answer through a callback with either the
 * resulting UserProfileModel or an error message.
 */
package com.evlefen.beam.presentation.profile.data;

import android.support.annotation.NonNull;

import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.model.CompleteUserModel;
import com.evlefen.beam.presentation.authentication.signUp.selectAppeals.model.UpdateAppealsInterestProfile;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.set.user.picture.model.UserUploadImageResponse;

public interface UpdateProfileRepository {

    void updateProfile(@NonNull User user, @NonNull UpdateProfileCallback callback);

    void updateProfile(@NonNull CompleteUserModel completeUserModel,
                       @NonNull UpdateProfileCallback callback);

    void updateProfile(@NonNull UpdateAppealsInterestProfile interestProfile,
                       @NonNull UpdateProfileCallback callback);

    void uploadImage(@NonNull UserUploadImageResponse imageResponse,
                     @NonNull UpdateProfileImageCallback callback);

    interface UpdateProfileCallback {

        void onSuccess(UserProfileModel userProfile);

        void onError(@NonNull String error);

    }

    interface UpdateProfileImageCallback {

        void onSuccess(@NonNull UserProfileModel data);

        void onError(@NonNull String error);

    }

}
