/*
 * Feeds every event to the ScaleGestureDetector first, then follows one pointer by id for
 * dragging. While no scale gesture is running, single-finger moves become translation through
 * MultiTouchListener.adjustTranslation. During two-finger gestures, the inner ScaleGestureListener
 * applies pivot-relative translation, clamped scale and rotation. prevX and prevY are set only on
 * down and when tracking passes to another finger.
 */
package com.evlefen.beam.presentation.image.touchListener;

import android.view.MotionEvent;
import android.view.View;

import com.evlefen.beam.presentation.newEditor.sdk.MultiTouchListener;
import com.evlefen.beam.presentation.newEditor.sdk.OnBeamEditorSDKListener;
import com.evlefen.beam.presentation.newEditor.sdk.ScaleGestureDetector;
import com.evlefen.beam.presentation.newEditor.sdk.Vector2D;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;

/**
 * Drags, pinch-scales and rotates the picture on the crop screens. Each gesture is wrapped in
 * onStartViewChangeListener / onStopViewChangeListener, and the last touch position, in the view's
 * own coordinates, is written to the view's ViewData tag for the pipette.
 */
public class ImageActivityMultiTouchListener implements View.OnTouchListener {

    /**
     * Means no finger is tracked; findPointerIndex then gives -1 and moves are ignored.
     */
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Bounds applied after every pinch step, so the picture stays between 5% and 10 times its
     * size.
     */
    private static final float MINIMUM_SCALE = 0.05f;
    private static final float MAXIMUM_SCALE = 10f;

    private final OnBeamEditorSDKListener onBeamEditorSDKListener;
    private final ScaleGestureDetector scaleGestureDetector;
    private int activePointerId = INVALID_POINTER_ID;
    private float prevX;
    private float prevY;

    public ImageActivityMultiTouchListener(OnBeamEditorSDKListener onBeamEditorSDKListener) {
        this.onBeamEditorSDKListener = onBeamEditorSDKListener;
        scaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The detector sees each event first, so isInProgress is current when the move below
        // checks it.
        scaleGestureDetector.onTouchEvent(view, event);
        int action = event.getActionMasked();
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                prevX = event.getX();
                prevY = event.getY();
                // The first finger down becomes the tracked one.
                activePointerId = event.getPointerId(0);
                storeTouchPosition(view, event.getX(), event.getY());
                if (onBeamEditorSDKListener != null) {
                    onBeamEditorSDKListener.onStartViewChangeListener(view);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                int pointerIndex = event.findPointerIndex(activePointerId);
                // Dragging is skipped during a pinch, so the drag and the pinch do not both move
                // the view.
                if (pointerIndex != -1 && !scaleGestureDetector.isInProgress()) {
                    MultiTouchListener.adjustTranslation(view, event.getX(pointerIndex) - prevX, event.getY(pointerIndex) - prevY);
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // When the tracked finger lifts, tracking moves to another finger so the drag does
                // not jump.
                int upIndex = event.getActionIndex();
                if (event.getPointerId(upIndex) == activePointerId) {
                    // Tracking passes to pointer index 0, or to index 1 when index 0 is the one
                    // lifting.
                    int newIndex = upIndex == 0 ? 1 : 0;
                    prevX = event.getX(newIndex);
                    prevY = event.getY(newIndex);
                    activePointerId = event.getPointerId(newIndex);
                }
                break;
            case MotionEvent.ACTION_UP:
                activePointerId = INVALID_POINTER_ID;
                // The release position is stored as well, so the tag ends up holding where the
                // finger left the view.
                storeTouchPosition(view, event.getX(), event.getY());
                if (onBeamEditorSDKListener != null) {
                    onBeamEditorSDKListener.onStopViewChangeListener(view);
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancel ends the gesture without storing a position.
                activePointerId = INVALID_POINTER_ID;
                if (onBeamEditorSDKListener != null) {
                    onBeamEditorSDKListener.onStopViewChangeListener(view);
                }
                break;
        }
        return true;
    }

    private void storeTouchPosition(View view, float x, float y) {
        // Views without a ViewData tag are left alone; positions are truncated to whole pixels.
        if (view.getTag() instanceof ViewData) {
            ViewData data = (ViewData) view.getTag();
            data.setPosX((int) x);
            data.setPosY((int) y);
        }
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        /**
         * Focus point at the start of the pinch. It is the pivot for the render offset and the
         * base from which focus drift is measured.
         */
        private float pivotX;
        private float pivotY;
        private final Vector2D prevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            pivotX = detector.getFocusX();
            pivotY = detector.getFocusY();
            // Start span of the two fingers; rotation in onScale is measured from it.
            prevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        /**
         * Returns false, so the detector keeps measuring from the gesture start; since the touch
         * coordinates are in the view's own frame, that yields the change still to apply.
         */
        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            MultiTouchListener.computeRenderOffset(view, pivotX, pivotY);
            MultiTouchListener.adjustTranslation(view, detector.getFocusX() - pivotX, detector.getFocusY() - pivotY);
            // Example: scaleX 2 and a factor of 1.1 give 2.2; a product of 12 would be clamped to
            // 10. X and Y are set to the same value, so the picture keeps its aspect.
            float scale = view.getScaleX() * detector.getScaleFactor();
            scale = Math.max(MINIMUM_SCALE, Math.min(MAXIMUM_SCALE, scale));
            view.setScaleX(scale);
            view.setScaleY(scale);
            // The angle between the start span and the current span is added to the view's
            // rotation and passed through MultiTouchListener.adjustAngle.
            float angle = Vector2D.getAngle(prevSpanVector, detector.getCurrentSpanVector());
            view.setRotation(MultiTouchListener.adjustAngle(view.getRotation() + angle));
            return false;
        }
    }
}
