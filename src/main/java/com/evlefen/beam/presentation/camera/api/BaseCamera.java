/*
 * Shared base for the camera back ends in this package. Every lifecycle method here is empty and
 * isCameraNotNull returns false, so a subclass overrides only the methods it uses. hasFlash asks
 * the package manager whether the device has a camera flash. newSaveImage stops the camera through
 * the subclass's cameraStopManually, opens ImageActivity with a rotation and finishes the
 * activity.
 */
package com.evlefen.beam.presentation.camera.api;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.util.Log;
import android.view.SurfaceHolder;

import com.evlefen.beam.presentation.camera.presentation.CameraPreview;
import com.evlefen.beam.presentation.image.ImageActivity;

import java.io.File;

public class BaseCamera implements ICamera {

    /**
     * Degree values that CameraApi's setCameraDisplayOrientation maps the Surface rotation
     * constants onto.
     */
    final int ROTATION_0 = 0;
    final int ROTATION_90 = 90;
    final int ROTATION_180 = 180;
    final int ROTATION_270 = 270;

    /**
     * Camera id strings. CameraApi parses them as integer ids, and Camera2Api compares them with
     * ids from getCameraIdList.
     */
    static final String CAMERA_BACK = "0";
    static final String CAMERA_FRONT = "1";

    Activity activity;

    BaseCamera(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(CameraPreview surfaceView) {

    }

    @Override
    public void cameraSetPreviewDisplay(SurfaceHolder surfaceHolder) {

    }

    @Override
    public void cameraStartPreview() {

    }

    @Override
    public void cameraStopPreview() {

    }

    @Override
    public void cameraStopManually() {

    }

    @Override
    public boolean isCameraNotNull() {
        return false;
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public boolean hasFlash() {
        return activity.getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH);
    }

    @Override
    public void requestPermissionsResult() {

    }

    @Override
    public void swapCamera(boolean isAEActive, SurfaceHolder surfaceHolder) {

    }

    @Override
    public void captureImage() {

    }

    private File getOutputMediaFile() {

        return new File(activity.getExternalFilesDir(null), "Temp.png");
    }

    void newSaveImage(Uri result, boolean isSelfie) {
        int rotation;
        Log.d("Save Image", "uri:" + result);
        // Runs the subclass's stop before leaving: Camera2Api closes its device here, while
        // CameraApi's override is empty.
        cameraStopManually();

        // true gives 90 degrees and false gives -90; the flag changes only the sign.
        rotation = isSelfie ? 90 : -90;

        ImageActivity.launch(activity, result, rotation);
        activity.finish();
    }
}
