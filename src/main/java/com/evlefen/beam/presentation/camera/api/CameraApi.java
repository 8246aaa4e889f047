/*
 * Drives a camera through the older android.hardware.Camera API, with cameraType as the integer
 * camera id. surfaceCreated opens that camera, hands it to the CameraPreview and sets the display
 * orientation; the preview display and preview start then come through cameraSetPreviewDisplay and
 * cameraStartPreview. swapCamera releases the camera, opens the other id and restarts the preview
 * itself. captureImage takes a JPEG whose bytes go to ImageSaver and then to newSaveImage. mCamera
 * is null before opening and after surfaceDestroyed or cameraStopPreview.
 */
package com.evlefen.beam.presentation.camera.api;

import android.annotation.TargetApi;
import android.app.Activity;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.Toast;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.camera.data.ImageSaver;
import com.evlefen.beam.presentation.camera.presentation.CameraPreview;

import java.io.IOException;

@TargetApi(Build.VERSION_CODES.KITKAT_WATCH)
public class CameraApi extends BaseCamera implements ICamera {

    private Camera mCamera;
    /**
     * Holds "0" or "1". It is kept when the surface is recreated, so the last chosen camera is the
     * one that reopens.
     */
    private String cameraType = CAMERA_BACK;

    public CameraApi(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    /**
     * takePicture passes this as the JPEG callback, so data holds the compressed image bytes.
     */
    private final Camera.PictureCallback mPictureCallback = new Camera.PictureCallback() {

        @Override
        public void onPictureTaken(byte[] data, Camera camera) {

            Log.d("onPictureTaken", "data" + data);
            new ImageSaver(activity, data, new ImageSaver.ImageSaverListener() {
                @Override
                public void onLoad(@NonNull Uri result) {

                    Log.d("onPictureTaken", "onLoad" + result);

                    // true for the back camera, which newSaveImage maps to 90 degrees; false maps
                    // to -90.
                    newSaveImage(result, cameraType.equals(CAMERA_BACK));
                }

                @Override
                public void onFail() {
                    Log.d("onPictureTaken", "onFail");
                    activity.finish();
                }
            });
        }
    };

    @Override
    public void cameraStopPreview() {

        // Stops and releases the camera. Setting the field to null makes isCameraNotNull report
        // false.
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void cameraStartPreview() {
        // Needs an open camera whose preview display was already set through
        // cameraSetPreviewDisplay.
        mCamera.startPreview();
    }

    @Override
    public boolean isCameraNotNull() {
        return mCamera != null;
    }

    @Override
    public void cameraSetPreviewDisplay(SurfaceHolder surfaceHolder) {

        try {
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the camera whose id is cameraType, so the last selected camera is kept. On
     * failure a toast is shown and mCamera stays null.
     */
    @Override
    public void surfaceCreated(CameraPreview surfaceView) {

        try {
            mCamera = Camera.open(Integer.parseInt(cameraType));

            super.surfaceCreated(surfaceView);

            surfaceView.setCamera(mCamera);
            surfaceView.invalidate();
            surfaceView.requestLayout();

            setCameraDisplayOrientation(cameraType);

        } catch (Exception e) {
            Toast.makeText(activity, activity.getResources().getString(R.string.err_camera),
                    Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    /**
     * Turns the display rotation into the angle for setDisplayOrientation. For example, a back
     * camera with sensor orientation 90 at ROTATION_90 gives (90 - 90 + 360) % 360 = 0. A front
     * camera with orientation 270 at ROTATION_0 gives 270, then (360 - 270) % 360 = 90.
     */
    private void setCameraDisplayOrientation(String cameraType) {
        Camera.CameraInfo info =
                new Camera.CameraInfo();
        Camera.getCameraInfo(Integer.parseInt(cameraType), info);
        int rotation = activity.getWindowManager().getDefaultDisplay()
                .getRotation();
        int degrees = 0;
        switch (rotation) {
            case Surface.ROTATION_0:
                degrees = ROTATION_0;
                break;
            case Surface.ROTATION_90:
                degrees = ROTATION_90;
                break;
            case Surface.ROTATION_180:
                degrees = ROTATION_180;
                break;
            case Surface.ROTATION_270:
                degrees = ROTATION_270;
                break;
        }

        int result;
        // info.facing is compared as text with "1", which is the front-facing value.
        if (CAMERA_FRONT.equals(String.valueOf(info.facing))) {
            result = (info.orientation + degrees) % 360;
            result = (360 - result) % 360;  // compensate the mirror
        } else {
            // back-facing
            result = (info.orientation - degrees + 360) % 360;
        }
        mCamera.setDisplayOrientation(result);
    }

    /**
     * Assumes mCamera is open. It stops the preview only when isAEActive is true, then releases
     * the camera and flips cameraType. It reopens with the new id, sets the orientation and
     * restarts the preview on the given holder.
     */
    private void cameraPreview(boolean isAEActive, SurfaceHolder surfaceHolder) {

        if (isAEActive){
            mCamera.stopPreview();
        }

        mCamera.release();

        if (cameraType.equals(CAMERA_BACK)) {
            cameraType = CAMERA_FRONT;
        } else {
            cameraType = CAMERA_BACK;
        }

        mCamera = Camera.open(Integer.parseInt(cameraType));

        setCameraDisplayOrientation(cameraType);

        try {
            mCamera.setPreviewDisplay(surfaceHolder);
        } catch (IOException e) {
            e.printStackTrace();
        }

        mCamera.startPreview();
    }

    @Override
    public void swapCamera(boolean isAEActive, SurfaceHolder surfaceHolder) {

        cameraPreview(isAEActive, surfaceHolder);
    }

    @Override
    public void captureImage() {

        Log.d("captureImage", "start capture");
        // The shutter and raw callbacks are null, so only the JPEG bytes are delivered.
        mCamera.takePicture(null, null, mPictureCallback);
    }

    /**
     * Empty, so the camera is released only through cameraStopPreview or surfaceDestroyed.
     */
    @Override
    public void cameraStopManually() {
    }

    /**
     * Toggles between off and on based on the camera's current flash mode. Any other mode, such as
     * auto or torch, or a null mode, leaves both the parameters and the button unchanged.
     */
    public void setFlash(Button button, int onFlash, int offFlash) {

        if (Camera.Parameters.FLASH_MODE_OFF.equals(mCamera.getParameters().getFlashMode())) {
            // The parameters are fetched again, changed and written back as a whole with
            // setParameters.
            Camera.Parameters parameters = mCamera.getParameters();
            parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
            mCamera.setParameters(parameters);

            button.setBackgroundResource(onFlash);

        } else {
            if (Camera.Parameters.FLASH_MODE_ON.equals(mCamera.getParameters().getFlashMode())) {
                Camera.Parameters parameters = mCamera.getParameters();
                parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
                mCamera.setParameters(parameters);

                button.setBackgroundResource(offFlash);

            }
        }
    }
}
