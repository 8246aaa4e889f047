/*
 * Turns touches on an editor view into drag, pinch-scale and rotate, plus delete and text-edit
 * gestures. Every event goes first to the ScaleGestureDetector, whose ScaleGestureListener packs a
 * step into a TransformInfo and applies it through move. onTouch applies single-finger drags only
 * while no scale gesture is in progress. ACTION_DOWN starts a one-second Handler timer that
 * movement past MOVE_THRESHOLD cancels; if it fires on a TEXT-tagged TextView, the text goes to
 * both listeners as an edit request. Releasing over deleteView, or outside the circle drawn from
 * photoEditImageView, asks onMultiTouchListener to remove the view.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.graphics.Rect;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.evlefen.beam.R;

public class MultiTouchListener implements View.OnTouchListener {
    private static final int INVALID_POINTER_ID = -1;
    /**
     * Distance in raw screen pixels that a finger may travel before a touch stops counting as a
     * click.
     */
    private static final float MOVE_THRESHOLD = 15f;

    private boolean isRotateEnabled = true;
    private boolean isTranslateEnabled = true;
    private boolean isScaleEnabled = true;
    /**
     * Scale bounds applied in move; any pinch result outside 0.05 to 10 is clamped to them.
     */
    private float minimumScale = 0.05f;
    private float maximumScale = 10f;
    private int mActivePointerId = INVALID_POINTER_ID;
    /**
     * Local coordinates of the down point, changed only on ACTION_DOWN and ACTION_POINTER_UP.
     * Event coordinates are relative to the view, which moves with its translation, so currX -
     * mPrevX on each move is the shift since the last applied drag.
     */
    private float mPrevX;
    private float mPrevY;
    /**
     * Raw screen position of the down point, used only for the MOVE_THRESHOLD test.
     */
    private float mPrevRawX;
    private float mPrevRawY;
    private ScaleGestureDetector mScaleGestureDetector;
    private OnBeamEditorSDKListener onBeamEditorSDKListener;
    private OnMultiTouchListener onMultiTouchListener;
    private View deleteView;
    private View mTouchedView;
    private ImageView photoEditImageView;
    private RelativeLayout parentView;
    /**
     * Reused by isViewInBounds, which overwrites it on every call, so its constructor values are
     * never read.
     */
    private Rect outRect;
    /**
     * Reused buffers for getLocationOnScreen, so hit tests allocate nothing per move event.
     */
    private int[] location = new int[2];
    private int[] xy = new int[2];

    /**
     * True from ACTION_DOWN until the finger moves past the threshold, the gesture is cancelled,
     * or an edit request is sent.
     */
    private boolean isOnClick;
    /**
     * Set once the long-press timer has run, and read on ACTION_UP together with isOnClick.
     */
    private boolean isHanderFinished;

    private boolean defaultText = false;

    /**
     * deleteView must be an ImageView, because onTouch casts it to tint it.
     */
    MultiTouchListener(View deleteView, RelativeLayout parentView, ImageView photoEditImageView, OnBeamEditorSDKListener onBeamEditorSDKListener) {
        mScaleGestureDetector = new ScaleGestureDetector(new ScaleGestureListener());
        this.deleteView = deleteView;
        this.parentView = parentView;
        this.photoEditImageView = photoEditImageView;
        this.onBeamEditorSDKListener = onBeamEditorSDKListener;
        outRect = new Rect(deleteView.getLeft(), deleteView.getTop(), deleteView.getRight(), deleteView.getBottom());
    }

    /**
     * With all three switches off, onTouch returns false and the event is left unconsumed.
     */
    public void disableTouch() {
        isRotateEnabled = false;
        isTranslateEnabled = false;
        isScaleEnabled = false;
    }

    public void enableTouch() {
        isRotateEnabled = true;
        isTranslateEnabled = true;
        isScaleEnabled = true;
    }


    /**
     * The pivot is moved first so that the shift, scale and rotation act about the gesture focus.
     * For example, scale 2 times deltaScale 0.01 gives 0.02, which is clamped to 0.05; rotation
     * 170 plus 20 gives 190, which adjustAngle turns into -170.
     */
    private static void move(View view, TransformInfo info) {
        computeRenderOffset(view, info.pivotX, info.pivotY);
        adjustTranslation(view, info.deltaX, info.deltaY);
        float scale = view.getScaleX() * info.deltaScale;
        scale = Math.max(info.minimumScale, Math.min(info.maximumScale, scale));
        view.setScaleX(scale);
        view.setScaleY(scale);
        float rotation = adjustAngle(view.getRotation() + info.deltaAngle);
        view.setRotation(rotation);
    }

    /**
     * Maps a delta in the view's local, scaled and rotated coordinates into parent space through
     * the view matrix. At scale 2, a local move of 10 becomes a translation of 20.
     */
    public static void adjustTranslation(View view, float deltaX, float deltaY) {
        float[] deltaVector = {deltaX, deltaY};
        view.getMatrix().mapVectors(deltaVector);
        view.setTranslationX(view.getTranslationX() + deltaVector[0]);
        view.setTranslationY(view.getTranslationY() + deltaVector[1]);
    }

    /**
     * Wraps only once, so results stay within -180 to 180 only for inputs between -540 and 540.
     * For example, 190 becomes -170 and -200 becomes 160.
     */
    public static float adjustAngle(float degrees) {
        if (degrees > 180.0f) {
            degrees -= 360.0f;
        } else if (degrees < -180.0f) {
            degrees += 360.0f;
        }
        return degrees;
    }

    /**
     * Changes the pivot without a visible jump. It maps the local origin before and after the
     * change and subtracts the shift from the translation. When the pivot is unchanged it returns
     * early.
     */
    public static void computeRenderOffset(View view, float pivotX, float pivotY) {
        if (view.getPivotX() == pivotX && view.getPivotY() == pivotY) {
            return;
        }
        float[] prevPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(prevPoint);
        view.setPivotX(pivotX);
        view.setPivotY(pivotY);
        float[] currPoint = {0.0f, 0.0f};
        view.getMatrix().mapPoints(currPoint);
        float offsetX = currPoint[0] - prevPoint[0];
        float offsetY = currPoint[1] - prevPoint[1];
        view.setTranslationX(view.getTranslationX() - offsetX);
        view.setTranslationY(view.getTranslationY() - offsetY);
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {

        if (!isTranslateEnabled && !isRotateEnabled && !isScaleEnabled) {
            return false;
        }
        // The detector sees each event before the drag code, so isInProgress already reflects this
        // event.
        mScaleGestureDetector.onTouchEvent(view, event);
        // With translation off, pinching still works, but dragging, the delete target and the long
        // press are skipped.
        if (isTranslateEnabled) {
            int action = event.getAction();
            int intX = (int) event.getRawX();
            int intY = (int) event.getRawY();

            switch (action & event.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mPrevX = event.getX();
                    mPrevY = event.getY();
                    isOnClick = true;
                    isHanderFinished = false;
                    mTouchedView = view;
                    ((ImageView) deleteView).clearColorFilter();
                    // Long-press timer of 1000 ms, removed again by movement, ACTION_UP or
                    // ACTION_CANCEL.
                    handler.postDelayed(mLongPressed, 1000);
                    mPrevRawX = event.getRawX();
                    mPrevRawY = event.getRawY();
                    // The first finger becomes the pointer whose movement drives the drag.
                    mActivePointerId = event.getPointerId(0);
                    deleteView.setVisibility(View.VISIBLE);
                    view.bringToFront();
                    fireBeamEditorSDKListener(view, true);
                    break;
                case MotionEvent.ACTION_MOVE:
                    int pointerIndexMove = event.findPointerIndex(mActivePointerId);
                    // findPointerIndex gives -1 when the tracked pointer is gone from this event,
                    // and then no drag is applied.
                    if (pointerIndexMove != -1) {
                        float currX = event.getX(pointerIndexMove);
                        float currY = event.getY(pointerIndexMove);
                        // During a pinch, translation comes from onScale, so it is skipped here to
                        // avoid moving the view twice.
                        if (!mScaleGestureDetector.isInProgress()) {
                            adjustTranslation(view, currX - mPrevX, currY - mPrevY);
                        }
                    }
                    float rawX = event.getRawX();
                    float rawY = event.getRawY();

                    // Default text keeps its click state while moving, so its long press can still
                    // fire after a drag.
                    if (isOnClick && !defaultText) {
                        // For example, a raw move of 20 px on either axis exceeds 15, so the click
                        // is dropped and the timer removed.
                        if (Math.abs(mPrevRawX - rawX) > MOVE_THRESHOLD || Math.abs(mPrevRawY - rawY) > MOVE_THRESHOLD) {
                            isOnClick = false;
                            handler.removeCallbacks(mLongPressed);
                        }
                    }
                    // The delete icon is left untinted only when the finger is outside deleteView
                    // and inside the photo circle. Over deleteView or outside the circle it turns
                    // purple, matching the two cases in which ACTION_UP removes the view.
                    if (!isViewInBounds(deleteView, intX, intY)) {
                        if (isViewInPathBounds(photoEditImageView, intX, intY)) {
                            if (((ImageView) deleteView).getColorFilter() != null) {
                                ((ImageView) deleteView).clearColorFilter();
                            }
                            break;
                        }
                    }
                    if (((ImageView) deleteView).getColorFilter() == null) {
                        final int color = deleteView.getContext().getResources().getColor(R.color.purple);
                        ((ImageView) deleteView).setColorFilter(color);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    mActivePointerId = INVALID_POINTER_ID;
                    handler.removeCallbacks(mLongPressed);

                    // Removal is requested only through onMultiTouchListener, so without one set
                    // the view stays.
                    if (isViewInBounds(deleteView, intX, intY)) {
                        if (onMultiTouchListener != null)
                            onMultiTouchListener.onRemoveViewListener(view);

                    } else if (!isViewInPathBounds(photoEditImageView, intX, intY)) {
                        if (onMultiTouchListener != null)
                            onMultiTouchListener.onRemoveViewListener(view);
                    } else if (isDefaultText()) {
                        view.animate().translationX(0).translationY(0);
                        onBeamEditorSDKListener.onCancelViewChangeListener(view);
                    }

                    deleteView.setVisibility(View.GONE);

                    view.setTop((int) event.getY());
                    view.setLeft((int) event.getX());

                    fireBeamEditorSDKListener(view, false);

                    // Covers a timer that ran while the flags were still set. The edit callbacks
                    // fire only for a TEXT-tagged TextView, and both flags are cleared either way.
                    if (isOnClick && isHanderFinished) {
                        if (view instanceof TextView) {
                            if (view.getTag() != null && ((ViewData) view.getTag()).getViewType().equals(ViewType.TEXT)) {
                                if (onMultiTouchListener != null)
                                    onMultiTouchListener.onEditTextClickListener(((TextView) view).getText().toString());
                                if (onBeamEditorSDKListener != null)
                                    onBeamEditorSDKListener.onEditTextChangeListener(((TextView) view).getText().toString());
                            }
                        }
                        isOnClick = false;
                        isHanderFinished = false;
                    }

                    break;
                // Handles a cancelled gesture like a release, but removes nothing and changes no
                // position.
                case MotionEvent.ACTION_CANCEL:
                    isOnClick = false;
                    mActivePointerId = INVALID_POINTER_ID;
                    handler.removeCallbacks(mLongPressed);
                    deleteView.setVisibility(View.GONE);
                    fireBeamEditorSDKListener(view, false);
                    break;
                case MotionEvent.ACTION_POINTER_UP:
                    // Decodes which pointer lifted. If it was the tracked one, tracking passes to
                    // index 1 when index 0 lifted, otherwise to index 0. mPrevX and mPrevY are
                    // reset to the new pointer so the next move does not jump.
                    int pointerIndexPointerUp = (action & MotionEvent.ACTION_POINTER_INDEX_MASK) >> MotionEvent.ACTION_POINTER_INDEX_SHIFT;
                    if (event.getPointerId(pointerIndexPointerUp) == mActivePointerId) {
                        int newPointerIndex = pointerIndexPointerUp == 0 ? 1 : 0;
                        mPrevX = event.getX(newPointerIndex);
                        mPrevY = event.getY(newPointerIndex);
                        mActivePointerId = event.getPointerId(newPointerIndex);
                    }
                    break;
            }
        }
        return true;
    }

    /**
     * Unlike the edit callbacks, this path does not check onBeamEditorSDKListener for null.
     */
    private void fireBeamEditorSDKListener(View view, boolean start) {
        if (start)
            onBeamEditorSDKListener.onStartViewChangeListener(view);
        else
            onBeamEditorSDKListener.onStopViewChangeListener(view);
    }

    /**
     * Bound to the looper of the thread that constructs this listener, so mLongPressed runs on
     * that thread.
     */
    final Handler handler = new Handler();
    /**
     * Always marks the timer as finished. While the touch is still a click on a TEXT-tagged
     * TextView, it sends the text to both listeners and clears the flags so ACTION_UP does not
     * send it again.
     */
    Runnable mLongPressed = new Runnable() {
        public void run() {
            isHanderFinished = true;

            if (isOnClick) {
                if (mTouchedView != null && mTouchedView instanceof TextView) {
                    if (mTouchedView.getTag() != null && ((ViewData) mTouchedView.getTag()).getViewType().equals(ViewType.TEXT)) {
                        if (onMultiTouchListener != null) {
                            onMultiTouchListener.onEditTextClickListener(((TextView) mTouchedView).getText().toString());
                        }
                        if (onBeamEditorSDKListener != null) {
                            onBeamEditorSDKListener.onEditTextChangeListener(((TextView) mTouchedView).getText().toString());
                        }
                        isOnClick = false;
                        isHanderFinished = false;
                    }
                }
            }
        }

    };

    /**
     * Compares raw screen coordinates with the view's drawing rect shifted to its screen position.
     * For example, an 80 px view at (100, 1500) covers x 100 to 180 and y 1500 to 1580.
     */
    private boolean isViewInBounds(View view, int x, int y) {
        view.getDrawingRect(outRect);
        view.getLocationOnScreen(location);
        outRect.offset(location[0], location[1]);
        return outRect.contains(x, y);
    }

    /**
     * Tests a circle whose radius is half the view height, using integer division, and whose
     * centre lies that radius right of and below the view's screen corner. For example, at (0,
     * 200) with height 600 the centre is (300, 500); the point (300, 790) is 290 away, so it is
     * inside.
     */
    private boolean isViewInPathBounds(View view, int x, int y) {
        view.getLocationOnScreen(xy);
        int radius = Math.abs((view.getTop() - view.getBottom()) / 2);
        return (((x - (xy[0] + radius)) * (x - (xy[0] + radius)))
                + ((y - (xy[1] + radius)) * (y - (xy[1] + radius))) <= radius * radius);
    }

    public void setOnMultiTouchListener(OnMultiTouchListener onMultiTouchListener) {
        this.onMultiTouchListener = onMultiTouchListener;
    }

    /**
     * Receives edit requests for tapped text and removal requests for views dropped on the delete
     * target or outside the photo.
     */
    interface OnMultiTouchListener {
        void onEditTextClickListener(String text);

        void onRemoveViewListener(View removedView);
    }

    private class ScaleGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener {
        private float mPivotX;
        private float mPivotY;
        private Vector2D mPrevSpanVector = new Vector2D();

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            // The focus and span at the start of the pinch are the references for the position and
            // angle deltas in onScale.
            mPivotX = detector.getFocusX();
            mPivotY = detector.getFocusY();
            mPrevSpanVector.set(detector.getCurrentSpanVector());
            return true;
        }

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            TransformInfo info = new TransformInfo();
            // Disabled parts become identity values (scale 1, angle 0, shift 0), so move still
            // re-pivots but leaves those properties unchanged.
            info.deltaScale = isScaleEnabled ? detector.getScaleFactor() : 1.0f;
            info.deltaAngle = isRotateEnabled ? Vector2D.getAngle(mPrevSpanVector, detector.getCurrentSpanVector()) : 0.0f;
            info.deltaX = isTranslateEnabled ? detector.getFocusX() - mPivotX : 0.0f;
            info.deltaY = isTranslateEnabled ? detector.getFocusY() - mPivotY : 0.0f;
            info.pivotX = mPivotX;
            info.pivotY = mPivotY;
            info.minimumScale = minimumScale;
            info.maximumScale = maximumScale;
            MultiTouchListener.move(view, info);
            return false;
        }
    }

    /**
     * Carries one pinch step from onScale to move.
     */
    private class TransformInfo {
        float deltaAngle;
        float deltaScale;
        float deltaX;
        float deltaY;
        float maximumScale;
        float minimumScale;
        float pivotX;
        float pivotY;

        private TransformInfo() {
        }
    }

    public boolean isDefaultText() {
        return defaultText;
    }

    /**
     * Default text may only be dragged. Clearing the flag turns all three switches back on,
     * overriding an earlier disableTouch.
     */
    public void setIsDefaultText(boolean isDefaultText) {
        this.defaultText = isDefaultText;
        if (isDefaultText) {
            isRotateEnabled = false;
            isTranslateEnabled = true;
            isScaleEnabled = false;
        } else {
            isRotateEnabled = true;
            isTranslateEnabled = true;
            isScaleEnabled = true;
        }
    }
}
