/*
 * Lets the user pick a photo from the gallery or camera through the inherited chooser dialog, then
 * loads the chosen image as a bitmap. The bitmap is PNG-encoded and the bytes are stored on the
 * application instance through setmUserAvaData before the image screen opens. The intent itself
 * carries only the angle and launch_mode extras, so the image bytes reach the next screen through
 * shared application state.
 */
package com.evlefen.beam.presentation.set.user.picture.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.Toast;

import butterknife.OnClick;

import com.evlefen.beam.AbsPhotoChooserActivity;
import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.R;
import com.evlefen.beam.presentation.image.ImageActivity;
import com.evlefen.beam.presentation.set.user.picture.SetProfilePictureContract;

import java.io.ByteArrayOutputStream;

public class SetProfilePictureActivity extends AbsPhotoChooserActivity implements SetProfilePictureContract.View {

    @Override
    protected void onInitializeInjection() {

    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_set_picture;
    }

    @Override
    protected void onViewReady() {

    }

        /**
         * Starts this screen from any context; no extras are needed.
         */
        public static void launch(@NonNull Context context) {
        context.startActivity(new Intent(context, SetProfilePictureActivity.class));
    }

    @OnClick(R.id.iv_back)
    void onBack() {
        finish();
    }

    /**
     * The two buttons differ only in the second argument, the media type.
     */
    @OnClick(R.id.btn_choose_from_library)
    void chooseFromLibrary() {
        showMediaChooserDialog(true, TYPE_TAKE_FROM_GALLERY);
    }

    @OnClick(R.id.btn_take_new_photo)
    void takeNewPhoto() {
        showMediaChooserDialog(true, TYPE_TAKE_BY_CAMERA);
    }


    @Override
    protected void onPhotoError() {
        Toast.makeText(this, "Could not load the photo", Toast.LENGTH_SHORT).show();
    }

    @Override
    protected void onPhotoTaken(@Nullable Uri photoUri) {

        Intent intent = new Intent(SetProfilePictureActivity.this, ImageActivity.class);
        Bitmap bitmap = null;
        // Any exception from loading or encoding the image is caught and reported through
        // onPhotoError instead of propagating.
        try {
            bitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), photoUri);

            launchActivity(intent, bitmap);

        } catch (Exception e) {
            e.printStackTrace();
            onPhotoError();
        }

    }

    private void launchActivity(Intent intent, Bitmap bitmap) {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 is ignored and the bytes keep every pixel
        // of the loaded bitmap.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byte[] byteArray = stream.toByteArray();
        BeamApplication.getInstance().setmUserAvaData(byteArray);
        intent.putExtra("angle", 0);
        intent.putExtra("launch_mode", 1);
        // This screen finishes before the image screen starts, so back navigation from there skips
        // it.
        finish();
        startActivity(intent);
    }

}
