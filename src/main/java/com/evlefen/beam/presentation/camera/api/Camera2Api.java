/*
 * Drives a camera through the camera2 API. surfaceCreated picks the id at mCurrentCamNum and a
 * preview size, and openCamera then requests the permission or opens the device.
 * stateCallback.onOpened stores the device and calls startCamera, which builds the preview
 * request, a one-image JPEG ImageReader and a session over both surfaces; onConfigured starts the
 * repeating preview through getChangedPreview. captureImage sends an autofocus trigger and then a
 * still request to the reader, and onImageAvailableListener hands the image to ImageSaver, whose
 * Uri goes to newSaveImage. cameraDevice, previewBuilder and previewSession are shared by these
 * steps and stay null until the matching callback has run.
 */
package com.evlefen.beam.presentation.camera.api;

import android.Manifest;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.ImageFormat;
import android.graphics.SurfaceTexture;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CameraManager;
import android.hardware.camera2.CameraMetadata;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;
import android.hardware.camera2.params.StreamConfigurationMap;
import android.media.ImageReader;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.widget.Button;
import android.widget.Toast;

import com.evlefen.beam.presentation.camera.data.ImageSaver;
import com.evlefen.beam.presentation.camera.presentation.CameraPreview;

import java.util.Arrays;
import java.util.List;

@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class Camera2Api extends BaseCamera implements ICamera {

    private static final String TAG = Camera2Api.class.getCanonicalName();

    /**
     * Used as the index into getCameraIdList.
     */
    private int mCurrentCamNum = 0;

    /**
     * Request code for the camera permission request made in openCamera.
     */
    private static final int REQUEST_CAMERA_RESULT = 1;
    /**
     * Id of the current camera, taken from getCameraIdList; swapCamera compares it with
     * CAMERA_BACK and CAMERA_FRONT.
     */
    private String cameraId;
    private CameraDevice cameraDevice;
    private CaptureRequest.Builder previewBuilder;
    private CameraCaptureSession previewSession;

    private CameraManager manager;
    /**
     * Set by choosePreviewSize. It sizes both the JPEG ImageReader and the measure call in
     * tryOpenCamera.
     */
    private Size previewSize;
    private CameraPreview surfaceView;

    /**
     * Replaced on each startCamera. Its surface is the only target of the still request.
     */
    private ImageReader imageReader;

    /**
     * Read by createCaptureRequest and setFlash. Changing it through setIsFlashOn alone does not
     * touch a running request.
     */
    private boolean mIsFlashOn;

    /**
     * onOpened stores the device and builds the capture session. onError closes the passed device
     * and finishes the activity.
     */
    private final CameraDevice.StateCallback stateCallback = new CameraDevice.StateCallback() {
        @Override
        public void onOpened(@NonNull CameraDevice camera) {

            cameraDevice = camera;
            startCamera();
        }

        @Override
        public void onDisconnected(@NonNull CameraDevice camera) {

            cameraDevice.close();
            cameraDevice = null;
        }

        @Override
        public void onError(@NonNull CameraDevice camera, int error) {

            camera.close();
            cameraDevice = null;

            if (activity != null)
                activity.finish();
        }
    };

    /**
     * Runs on the looper of the thread that ran startCamera, because the Handler is created there
     * with no looper argument. acquireLatestImage takes the newest image from a reader that holds
     * at most one.
     */
    private final ImageReader.OnImageAvailableListener onImageAvailableListener
            = new ImageReader.OnImageAvailableListener() {
        @Override
        public void onImageAvailable(ImageReader imageReader) {

            new ImageSaver(activity, imageReader.acquireLatestImage(),
                    new ImageSaver.ImageSaverListener() {
                        @Override
                        public void onLoad(@NonNull Uri result) {
                            Log.d("onImageAvailable", "onLoad:" + result);
                            // The flag is true for the back camera id "0"; newSaveImage turns true
                            // into 90 degrees and false into -90.
                            newSaveImage(result, cameraId.equals(CAMERA_BACK));
                        }

                        @Override
                        public void onFail() {
                            Log.d("onImageAvailable", "onFail");
                            activity.finish();
                        }
                    });
        }
    };

    public Camera2Api(Activity activity) {
        super(activity);
        this.activity = activity;
    }

    @Override
    public void surfaceCreated(CameraPreview surfaceView) {
        // Kept because startCamera and tryOpenCamera take the preview surface from this view.
        this.surfaceView = surfaceView;

        super.surfaceCreated(surfaceView);

        manager = (CameraManager) activity.getSystemService(Context.CAMERA_SERVICE);

        try {
            // mCurrentCamNum starts at 0, so the first open uses the first listed id. An index
            // past the end of the list throws and ends in the catch below.
            cameraId = manager.getCameraIdList()[mCurrentCamNum];

            // The preview size is the first SurfaceTexture size that JPEG output also supports.
            previewSize = choosePreviewSize(cameraId);

            openCamera();

        } catch (Exception exc) {

            // Failures here are only printed, so no device is opened and the preview stays empty.
            exc.printStackTrace();
        }
    }

    /**
     * Walks the SurfaceTexture sizes in the order the map returns them and returns the first one
     * that JPEG also supports, so preview and still capture share one size. For example, sizes
     * [1920x1080, 1280x720] with JPEG sizes [1280x720] give 1280x720. If no size is shared, the
     * first SurfaceTexture size is used.
     */
    private Size choosePreviewSize(String id) throws CameraAccessException {
        StreamConfigurationMap map = manager.getCameraCharacteristics(id)
                .get(CameraCharacteristics.SCALER_STREAM_CONFIGURATION_MAP);
        Size[] sizes = map.getOutputSizes(SurfaceTexture.class);
        // Size compares width and height in equals, so contains matches sizes taken from the two
        // separate arrays.
        List<Size> jpegSizes = Arrays.asList(map.getOutputSizes(ImageFormat.JPEG));
        for (Size size : sizes) {
            if (jpegSizes.contains(size))
                return size;
        }
        return sizes[0];
    }

    /**
     * On API 23 and later the device opens only when CAMERA is granted; otherwise the permission
     * is requested and opening waits for requestPermissionsResult. Earlier versions grant the
     * permission at install and open directly. With a null handler, stateCallback runs on the
     * calling thread's looper.
     */
    private void openCamera() throws CameraAccessException {

        if (Build.VERSION.SDK_INT >= 23) {

            if (ContextCompat
                    .checkSelfPermission(activity,
                            android.Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {

                manager.openCamera(cameraId, stateCallback, null);

            } else {
                // This is true only after an earlier denial, so the toast appears only in that
                // case.
                if (activity.shouldShowRequestPermissionRationale(android.Manifest.permission.CAMERA)) {
                    Toast.makeText(activity,
                            "No Permission to use the Camera services",
                            Toast.LENGTH_SHORT).show();
                }
                activity.requestPermissions(new String[]{android.Manifest.permission.CAMERA},
                        REQUEST_CAMERA_RESULT);
            }
        } else {
            manager.openCamera(cameraId, stateCallback, null);
        }
    }

    private void startCamera() {

        // Both the opened device and a preview size are needed. If either is null the method
        // returns, and the session is built on a later open.
        if (cameraDevice == null || previewSize == null)
            return;

        try {
            previewBuilder = cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW);
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler backgroundHandler = new Handler();
        // Closes the reader left from an earlier open, for example after swapCamera, before a new
        // one is sized for the current camera.
        if (imageReader != null)
            imageReader.close();
        imageReader = ImageReader.newInstance(previewSize.getWidth(),
                previewSize.getHeight(), ImageFormat.JPEG, 1);
        imageReader.setOnImageAvailableListener(onImageAvailableListener, backgroundHandler);

        Surface previewSurface = surfaceView.getHolder().getSurface();

        // Only the preview surface is a target of the repeating request. The reader surface
        // belongs to the session but is filled only by the still request.
        previewBuilder.addTarget(previewSurface);

        // Both surfaces are listed when the session is created, because a request may only target
        // surfaces that belong to its session.
        List<Surface> outputSurfacesList = Arrays.asList(previewSurface, imageReader.getSurface());

        try {
            cameraDevice.createCaptureSession
                    (outputSurfacesList, new CameraCaptureSession.StateCallback() {
                        @Override
                        public void onConfigured(@NonNull CameraCaptureSession session) {

                            // Stored before getChangedPreview, which uses it to start the
                            // repeating request.
                            previewSession = session;
                            getChangedPreview();
                        }

                        @Override
                        public void onConfigureFailed(@NonNull CameraCaptureSession session) {

                        }
                    }, null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Turns auto-exposure on and the flash off, then repeats the preview request. The builder
     * keeps these values, so later builds from it carry them too.
     */
    private void getChangedPreview() {

        if (null == cameraDevice)
            return;

        previewBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                CaptureRequest.CONTROL_AE_MODE_ON);

        previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF );
        try {
            previewSession.setRepeatingRequest(previewBuilder.build(),
                    null, null);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void requestPermissionsResult() {
        // tryOpenCamera returns early while the permission is still denied, so this can be called
        // again safely.
        tryOpenCamera();
    }

    /**
     * Re-reads the id and preview size for mCurrentCamNum, measures the view to that size, and
     * adds the surface to the existing builder, if any, before opening. Returns quietly if the
     * permission is still denied.
     */
    private void tryOpenCamera() {
        try {
            if (ActivityCompat
                    .checkSelfPermission(activity,
                            Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
                return;

            cameraId = manager.getCameraIdList()[mCurrentCamNum];

            previewSize = choosePreviewSize(cameraId);

            surfaceView.measure(previewSize.getWidth(), previewSize.getHeight());

            Surface previewSurface = surfaceView.getHolder().getSurface();
            // No builder yet when the first open waited for the permission; startCamera makes it.
            if (previewBuilder != null) {
                previewBuilder.addTarget(previewSurface);
            }

            // openCamera checks the permission again. When the device opens,
            // stateCallback.onOpened rebuilds the session through startCamera.
            openCamera();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Toggles between ids "0" and "1" by closing the device and reopening through tryOpenCamera.
     * isAEActive and surfaceHolder are not used. Does nothing with no open device, with any
     * other id, or with no second camera to switch to.
     */
    @Override
    public void swapCamera(boolean isAEActive, SurfaceHolder surfaceHolder) {

        if (null == cameraDevice)
            return;

        if (cameraId.equals(CAMERA_FRONT)) {

            // The index and the id are changed together. tryOpenCamera reads the id again from
            // mCurrentCamNum, so the cameraId set here matters only if it returns early.
            mCurrentCamNum = 0;
            cameraId = CAMERA_BACK;
            // close does not clear cameraDevice; onOpened replaces it when the other camera opens.
            cameraDevice.close();

            tryOpenCamera();

        } else if (cameraId.equals(CAMERA_BACK) && hasSecondCamera()) {

            mCurrentCamNum = 1;
            cameraId = CAMERA_FRONT;
            cameraDevice.close();

            tryOpenCamera();
        }
    }

    /**
     * Any CameraAccessException is treated as having no second camera.
     */
    private boolean hasSecondCamera() {
        try {
            return manager.getCameraIdList().length > 1;
        } catch (CameraAccessException e) {
            return false;
        }
    }

    @Override
    public void captureImage() {

        Log.d("captureImage", "start capture");

        // Both steps use previewSession and previewBuilder, so they need the session from
        // onConfigured. mCaptureCallback ignores the focus result, and the still request follows
        // at once without waiting for focus.
        lockFocus();
        createCaptureRequest();
    }

    private void lockFocus() {

        // START is sent once, then the trigger is set back to IDLE so later builds don't repeat it.
        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_START);

        try {
            previewSession.capture(previewBuilder.build(),
                    mCaptureCallback, null);

        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to lock focus.", e);
        } finally {
            // The trigger is reset in finally, so it returns to IDLE even when capture throws.
            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE);
        }
    }

    /**
     * Returns the shared builder. Changes made through it reach the camera at the next build and
     * send.
     */
    public CaptureRequest.Builder getPreviewBuilder() {
        return previewBuilder;
    }

    /**
     * Builds a still request that targets only the JPEG reader, so the image arrives at
     * onImageAvailableListener rather than on the preview.
     */
    private void createCaptureRequest() {

        try {
            final CaptureRequest.Builder captureBuilder =
                    cameraDevice.createCaptureRequest(CameraDevice.TEMPLATE_STILL_CAPTURE);

            captureBuilder.addTarget(imageReader.getSurface());

            int rotation = activity.getWindowManager().getDefaultDisplay().getRotation();
            captureBuilder.set(CaptureRequest.JPEG_ORIENTATION, rotation);

            // With the flag on, auto-exposure fires the flash for this still request only; the
            // preview builder is left unchanged.
            if (mIsFlashOn) {

                captureBuilder.set(CaptureRequest.CONTROL_AE_MODE, CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);
            }
            // Stops the repeating preview before the single still capture is sent.
            previewSession.stopRepeating();
            previewSession.capture(captureBuilder.build(), mCaptureCallback, null);


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Cancels the autofocus trigger with a single capture. It then sets the trigger back to IDLE
     * and restarts the repeating preview from the same builder, which is the preview that
     * createCaptureRequest stopped.
     */
    void unlockFocus() {

        previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                CaptureRequest.CONTROL_AF_TRIGGER_CANCEL);

        try {
            previewSession.capture(previewBuilder.build(), mCaptureCallback,
                    null);

            previewBuilder.set(CaptureRequest.CONTROL_AF_TRIGGER,
                    CameraMetadata.CONTROL_AF_TRIGGER_IDLE);

            previewSession.setRepeatingRequest(previewBuilder.build(), mCaptureCallback,
                    null);

        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to restart camera preview.", e);
        }
    }

    @Override
    public void cameraStopManually() {

        // Because of the null check, a second call leaves the device alone and only writes null
        // again.
        if (cameraDevice != null) {
            cameraDevice.close();
        }
        cameraDevice = null;
    }

    @Override
    public void cameraStartPreview() {
        // This sends no repeating request. setPreview sends a single auto-exposure precapture
        // trigger.
        setPreview();
    }

    private void setPreview() {

        previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_START);

        try {
            previewSession.capture(previewBuilder.build(), mCaptureCallback, null);
            // Set back to IDLE after the one capture, so later builds from this builder do not
            // start precapture again.
            previewBuilder.set(CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER,
                    CaptureRequest.CONTROL_AE_PRECAPTURE_TRIGGER_IDLE);

        } catch (CameraAccessException e) {
            Log.e(TAG, "Failed to run precapture sequence.", e);
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // The field stays assigned here; only cameraStopManually and the state callbacks set it to
        // null.
        if (cameraDevice != null)
            cameraDevice.close();
    }

    /**
     * Only records the choice. setFlash applies it to the preview, and createCaptureRequest
     * applies it to the next still.
     */
    public void setIsFlashOn(boolean flashOn) {
        mIsFlashOn = flashOn;
    }

    public boolean getIsFlashOn() {
        return mIsFlashOn;
    }

    /**
     * Clears the flag and puts plain auto-exposure and flash off back into the builder. No request
     * is sent, so the change takes effect at the next build.
     */
    public void setFlashOff() {
        mIsFlashOn = false;
        flashOff();
    }

    private void flashOff(){
        if (previewBuilder != null) {
            previewBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON);

            previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);
        }
    }

    /**
     * Applies mIsFlashOn to the repeating preview and shows the matching button drawable. With the
     * flag on, auto-exposure is set to always flash, and FLASH_MODE is left off because the camera
     * ignores it in that auto-exposure mode. If the new repeating request throws, the flag is
     * cleared but the button keeps the drawable already set.
     */
    public void setFlash(Button button, int onFlash, int offFlash) {
        if (mIsFlashOn) {
            previewBuilder.set(CaptureRequest.CONTROL_AE_MODE,
                    CaptureRequest.CONTROL_AE_MODE_ON_ALWAYS_FLASH);

            previewBuilder.set(CaptureRequest.FLASH_MODE, CaptureRequest.FLASH_MODE_OFF);

            button.setBackgroundResource(onFlash);
        } else {
            flashOff();

            button.setBackgroundResource(offFlash);
        }

        try {
            previewSession.setRepeatingRequest(previewBuilder.build(),
                    null, null);
        } catch (CameraAccessException e) {
            mIsFlashOn = false;
            e.printStackTrace();
        }
    }

    /**
     * Passed to the capture calls. onCaptureCompleted is empty, so no step waits on focus or
     * exposure state.
     */
    private final CameraCaptureSession.CaptureCallback mCaptureCallback
            = new CameraCaptureSession.CaptureCallback() {

        @Override
        public void onCaptureCompleted(@NonNull CameraCaptureSession session,
                                       @NonNull CaptureRequest request,
                                       @NonNull TotalCaptureResult result) {

        }
    };
}
