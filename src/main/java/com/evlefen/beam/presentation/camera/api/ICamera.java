/*
 * Contract that BaseCamera and its two subclasses here implement, letting callers drive the
 * surface lifecycle, preview start and stop, permission retry, camera swapping and capture without
 * knowing which camera API is behind it.
 */
package com.evlefen.beam.presentation.camera.api;

import android.view.SurfaceHolder;

import com.evlefen.beam.presentation.camera.presentation.CameraPreview;

public interface ICamera {

    void surfaceCreated(CameraPreview surfaceView);

    void cameraSetPreviewDisplay(SurfaceHolder surfaceHolder);

    void cameraStartPreview();

    void cameraStopPreview();

    void cameraStopManually();

    void surfaceDestroyed(SurfaceHolder holder);

    boolean isCameraNotNull();

    boolean hasFlash();

    void requestPermissionsResult();

    void swapCamera(boolean isAEActive, SurfaceHolder surfaceHolder);

    void captureImage();
}
