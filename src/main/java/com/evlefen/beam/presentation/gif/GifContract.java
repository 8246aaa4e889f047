/*
 * Pairs a screen's view and presenter: the view can finish, show user profile data, snackbar
 * messages and a progress dialog, while the presenter uploads image bytes.
 */
package com.evlefen.beam.presentation.gif;

import android.support.annotation.NonNull;

import com.evlefen.beam.AbsView;
import com.evlefen.beam.BasePresenter;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public interface GifContract {
    interface View extends AbsView {
        void finish();

        void setUserData(@NonNull UserProfileModel model);

        void showSnackBar(@NonNull String msg);

        void showSnackBar(int resId);

        void setProgressDialogVisible(boolean visible);

    }

    interface Presenter extends BasePresenter {
        void upLoadImage(byte[] bytes);

    }
}
