/*
 * Uploads edited image bytes in three chained asynchronous steps: it fetches an upload URL and
 * picture name, uploads the bytes to that URL, and then stores the picture name in the user's
 * profile. Each step starts only from the previous step's success callback. A progress dialog is
 * shown at the start and hidden on the first error, which is shown in a snackbar, or after the
 * final success, when the view gets the new profile and is finished. onStop nulls the view, and
 * every step and callback checks for it, so later results change nothing on screen and no further
 * step is started.
 */
package com.evlefen.beam.presentation.image.presenter;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.image.ImageContract;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.set.user.picture.model.UserUploadImageResponse;

import javax.inject.Inject;

public class ImagePresenter implements ImageContract.Presenter {

    /**
     * Nullable because onStop clears it; every use below is guarded by a null check.
     */
    @Nullable
    private ImageContract.View view;

    @NonNull
    private GetUrlForUploadingRepository getUrlForUploadingRepository;

    @NonNull
    private UploadImageRepository uploadImageRepository;

    @NonNull
    private UpdateProfileRepository updateProfileRepository;

    @Inject
    ImagePresenter(@NonNull ImageContract.View view, @NonNull GetUrlForUploadingRepository getUrlForUploadingRepository, @NonNull UploadImageRepository uploadImageRepository,
                   @NonNull UpdateProfileRepository updateProfileRepository) {
        this.view = view;
        this.getUrlForUploadingRepository = getUrlForUploadingRepository;
        this.uploadImageRepository = uploadImageRepository;
        this.updateProfileRepository = updateProfileRepository;
    }

    @Override
    public void onStop() {
        this.view = null;
    }

    @Override
    public void upLoadImage(byte[] image) {
        // Without a view, nothing is started and no dialog is shown.
        if (view != null) {
            view.setProgressDialogVisible(true);
            getUrlForUploadingRepository.uploadImage(new GetUrlForUploadingRepository.UrlForUploadingCallback() {
                @Override
                public void onSuccess(@NonNull String url, @NonNull String imageName) {
                    // This resolves to the private three-argument overload, continuing the chain
                    // with the name returned alongside the URL.
                    upLoadImage(url, imageName, image);
                }

                @Override
                public void onError(@NonNull String msg) {
                    if (view != null) {
                        view.setProgressDialogVisible(false);
                        view.showSnackBar(msg);
                    }
                }
            });
        }
    }

    private void upLoadImage(@NonNull String urlForUploading, @NonNull String pictureName, byte[] image) {
        if (view != null) {
            // The URL from the first step is the upload target, and the captured picture name is
            // only used after this upload succeeds.
            uploadImageRepository.uploadImage(urlForUploading, image,  new UploadImageRepository.UploadImageCallback() {
                @Override
                public void onSuccess() {
                    updateImageInUser(pictureName);
                }

                @Override
                public void onError(@NonNull String msg) {
                    if (view != null) {
                        view.setProgressDialogVisible(false);
                        view.showSnackBar(msg);
                    }
                }
            });
        }
    }

    private void updateImageInUser(@NonNull String pictureName) {
        if (view != null) {
            // The picture name is sent wrapped in a UserUploadImageResponse object, which serves
            // as the profile update request.
            UserUploadImageResponse response = new UserUploadImageResponse();
            response.setPictureName(pictureName);
            updateProfileRepository.uploadImage(response,  new UpdateProfileRepository.UpdateProfileImageCallback() {
                @Override
                public void onSuccess(@NonNull UserProfileModel userProfileModel) {
                    if (view != null) {
                        // The profile data is handed over before the dialog is hidden and the view
                        // is finished, so the view has the new profile before it closes.
                        view.setUserData(userProfileModel);
                        view.setProgressDialogVisible(false);
                        view.finish();
                    }
                }

                @Override
                public void onError(@NonNull String msg) {
                    if (view != null) {
                        view.setProgressDialogVisible(false);
                        view.showSnackBar(msg);
                    }
                }
            });
        }
    }
}
