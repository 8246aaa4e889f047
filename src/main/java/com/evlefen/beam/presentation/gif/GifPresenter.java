/*
 * Uploads GIF bytes and sets them as the user's profile picture through three chained asynchronous
 * steps. upLoadImage(byte[]) shows progress and asks for an upload URL and image name. On success
 * the private overload sends the bytes to that URL, and then updateImageInUser records the name on
 * the profile. The final success passes the profile to the view, hides progress and finishes the
 * view, while an error at any step hides progress and shows the message. onStop clears the view,
 * and every step or callback that touches it checks it first, so results that arrive after stop
 * are dropped.
 */
package com.evlefen.beam.presentation.gif;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.GetUrlForUploadingRepository;
import com.evlefen.beam.presentation.authentication.signUp.completeProfile.data.UploadImageRepository;
import com.evlefen.beam.presentation.profile.data.UpdateProfileRepository;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.set.user.picture.model.UserUploadImageResponse;

import javax.inject.Inject;

public class GifPresenter implements GifContract.Presenter {
    @Nullable
    private GifContract.View view;
    @NonNull
    private GetUrlForUploadingRepository getUrlForUploadingRepository;
    @NonNull
    private UploadImageRepository uploadImageRepository;
    @NonNull
    private UpdateProfileRepository updateProfileRepository;

    @Inject
    GifPresenter(@NonNull GifContract.View view,
                 @NonNull GetUrlForUploadingRepository getUrlForUploadingRepository,
                 @NonNull UploadImageRepository uploadImageRepository,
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
    public void upLoadImage(final byte[] image){
        if (this.view != null) {
            this.view.setProgressDialogVisible(true);

            getUrlForUploadingRepository.uploadImage(new GetUrlForUploadingRepository.UrlForUploadingCallback() {
                @Override
                public void onSuccess(@NonNull String url, @NonNull String imageName) {
                    // The bytes are captured from the outer call so this second step sends the
                    // same image.
                    upLoadImage(url, imageName, image);
                }

                @Override
                public void onError(@NonNull String error) {
                    if (view == null) return;
                    view.setProgressDialogVisible(false);
                    view.showSnackBar(error);
                }
            });
        }
    }

    /**
     * Three-argument overload that is told apart from the public method by its signature; if the
     * view is already gone, nothing is uploaded.
     */
    private void upLoadImage(@NonNull String url, @NonNull final String imageName, byte[] image) {
        if (this.view != null) {

            uploadImageRepository.uploadGif(url, image, new UploadImageRepository.UploadImageCallback() {
                @Override
                public void onSuccess() {
                    updateImageInUser(imageName);
                }

                @Override
                public void onError(@NonNull String error) {
                    if (view == null) return;
                    view.setProgressDialogVisible(false);
                    view.showSnackBar(error);
                }
            });
        }
    }

    private void updateImageInUser(@NonNull String pictureName) {
        if (this.view != null) {
            // The request body carries only the name returned by the first step.
            UserUploadImageResponse body = new UserUploadImageResponse();
            body.setPictureName(pictureName);

            updateProfileRepository.uploadImage(body, new UpdateProfileRepository.UpdateProfileImageCallback() {
                @Override
                public void onSuccess(@NonNull UserProfileModel userProfileModel) {
                    if (view == null) return;
                    view.setUserData(userProfileModel);
                    view.setProgressDialogVisible(false);
                    // Progress is hidden before finish so the dialog does not outlive the screen.
                    view.finish();
                }

                @Override
                public void onError(@NonNull String error) {
                    if (view == null) return;
                    view.setProgressDialogVisible(false);
                    view.showSnackBar(error);
                }
            });
        }
    }


}
