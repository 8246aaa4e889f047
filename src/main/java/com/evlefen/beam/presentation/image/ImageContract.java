/*
 * Defines the image screen's view and presenter: the view shows user data, a progress dialog and
 * snackbars and can finish, while the presenter takes image bytes to upload.
 */
package com.evlefen.beam.presentation.image;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public interface ImageContract {

    interface View extends AbsView {

        void setUserData(@NonNull UserProfileModel user);

        void setProgressDialogVisible(boolean visible);

        void finish();

        void showSnackBar(@NonNull String message);

        void showSnackBar(int message);
    }

    interface Presenter extends BasePresenter {

        void upLoadImage(byte[] imageBytes);
    }
}
