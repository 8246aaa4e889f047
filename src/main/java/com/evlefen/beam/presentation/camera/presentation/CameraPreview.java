/*
 * A SurfaceView for a camera preview that picks its measured size from the height-to-width ratio
 * of the space its parent offers; setCamera caches the camera's supported preview sizes.
 */
package com.evlefen.beam.presentation.camera.presentation;

import android.content.Context;
import android.hardware.Camera;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

import java.util.List;

public class CameraPreview extends SurfaceView implements SurfaceHolder.Callback {

    private List<Camera.Size> mSupportedPreviewSizes;

    public CameraPreview(Context context) {
        super(context);
    }

    public CameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Reads the camera's current parameters, so it needs an open, non-null camera.
     */
    public void setCamera(Camera camera) {
        mSupportedPreviewSizes = camera.getParameters().getSupportedPreviewSizes();
    }

    private float ratio;

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Every branch below replaces the size that the superclass sets here.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        final int width = View.MeasureSpec.getSize(widthMeasureSpec);
        final int height = View.MeasureSpec.getSize(heightMeasureSpec);

        ratio = (float)height / width; // current view ratio
        // A view 1000 wide by 2000 tall gives 2.0 and measures 2000 by 2000; a view 1920 wide by
        // 1080 tall gives 0.5625 and is swapped to 1080 by 1920.
        if (ratio >= 1.7) {
            // Tall view: widen the preview by the ratio
             setMeasuredDimension((int) (width * ratio), height);
        } else if (ratio < 1) {
            // Wider than tall: swap the dimensions
            if (width > height)
                setMeasuredDimension(height, width);
            else
                setMeasuredDimension(width, height);
        } else {
            // Ratios from 1 to just under 1.7, such as 1000 by 1500, keep the offered size.
            setMeasuredDimension(width, height);
        }

    }
    @Override
    public void surfaceCreated(SurfaceHolder holder) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {

    }
}
