/*
 * Follows two pointers by id and turns their positions into a span vector and a midpoint, which
 * the listener reads through the getters during its callbacks. A gesture begins at a second finger
 * down using pointer indices 0 and 1 and updates on each move. It ends on a new down, up or
 * cancel, when a followed pointer lifts, or when one can't be found. If a followed finger lifts
 * with two others still down, a new gesture starts with them. inProgress holds what onScaleBegin
 * returned, so a refused gesture gets no onScale until the next pointer down.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.view.MotionEvent;
import android.view.View;

/**
 * Two-finger scale and rotation detector that passes the touched view to its listener. The
 * previous span is advanced only when onScale returns true, so a listener returning false gets
 * factors and angles measured from the start of the gesture.
 */
public class ScaleGestureDetector {

    private static final int INVALID_POINTER_ID = -1;

    /**
     * Every callback receives the view that was passed to onTouchEvent.
     */
    public interface OnScaleGestureListener {
        boolean onScale(View view, ScaleGestureDetector detector);

        boolean onScaleBegin(View view, ScaleGestureDetector detector);

        void onScaleEnd(View view, ScaleGestureDetector detector);
    }

    /**
     * Override only the callbacks needed; by default every gesture is accepted.
     */
    public static class SimpleOnScaleGestureListener implements OnScaleGestureListener {

        @Override
        public boolean onScale(View view, ScaleGestureDetector detector) {
            return false;
        }

        @Override
        public boolean onScaleBegin(View view, ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(View view, ScaleGestureDetector detector) {
        }
    }

    private final OnScaleGestureListener listener;
    private boolean inProgress;
    /**
     * Ids rather than indices, because indices shift when other fingers go down or up.
     */
    private int firstPointerId = INVALID_POINTER_ID;
    private int secondPointerId = INVALID_POINTER_ID;
    /**
     * Both are reused instances; updateState overwrites currSpanVector in place.
     */
    private final Vector2D prevSpanVector = new Vector2D();
    private final Vector2D currSpanVector = new Vector2D();
    private float focusX;
    private float focusY;

    public ScaleGestureDetector(OnScaleGestureListener listener) {
        this.listener = listener;
    }

    public boolean onTouchEvent(View view, MotionEvent event) {
        switch (event.getActionMasked()) {
            // A fresh down ends any gesture left over from a stream that lost its up.
            case MotionEvent.ACTION_DOWN:
                endGesture(view);
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // Uses indices 0 and 1, which need not include the finger that just went down.
                if (!inProgress && event.getPointerCount() >= 2) {
                    beginGesture(view, event, 0, 1);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (inProgress) {
                    int firstIndex = event.findPointerIndex(firstPointerId);
                    int secondIndex = event.findPointerIndex(secondPointerId);
                    // A followed pointer missing from the event ends the gesture.
                    if (firstIndex < 0 || secondIndex < 0) {
                        endGesture(view);
                        break;
                    }
                    updateState(event, firstIndex, secondIndex);
                    if (listener.onScale(view, this)) {
                        prevSpanVector.set(currSpanVector);
                    }
                }
                break;
            case MotionEvent.ACTION_POINTER_UP:
                int upId = event.getPointerId(event.getActionIndex());
                // Lifting a third, unfollowed finger changes nothing.
                if (inProgress && (upId == firstPointerId || upId == secondPointerId)) {
                    endGesture(view);
                    // With two or more fingers left, the gesture goes on with the first two of them.
                    if (event.getPointerCount() - 1 >= 2) {
                        int upIndex = event.getActionIndex();
                        int first = -1;
                        int second = -1;
                        for (int i = 0; i < event.getPointerCount(); i++) {
                            if (i == upIndex) {
                                continue;
                            }
                            if (first < 0) {
                                first = i;
                            } else if (second < 0) {
                                second = i;
                            }
                        }
                        // Starting fresh resets the previous span, so the factor does not jump to
                        // the new pair's distance.
                        beginGesture(view, event, first, second);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                endGesture(view);
                break;
        }
        // Always true, so the rest of the event stream keeps arriving.
        return true;
    }

    private void beginGesture(View view, MotionEvent event, int firstIndex, int secondIndex) {
        firstPointerId = event.getPointerId(firstIndex);
        secondPointerId = event.getPointerId(secondIndex);
        updateState(event, firstIndex, secondIndex);
        // Equal spans at the start give a first factor of 1 and an angle of 0.
        prevSpanVector.set(currSpanVector);
        inProgress = listener.onScaleBegin(view, this);
    }

    /**
     * onScaleEnd is sent only for a gesture whose onScaleBegin returned true.
     */
    private void endGesture(View view) {
        if (inProgress) {
            listener.onScaleEnd(view, this);
        }
        inProgress = false;
        firstPointerId = INVALID_POINTER_ID;
        secondPointerId = INVALID_POINTER_ID;
    }

    private void updateState(MotionEvent event, int firstIndex, int secondIndex) {
        float x0 = event.getX(firstIndex);
        float y0 = event.getY(firstIndex);
        float x1 = event.getX(secondIndex);
        float y1 = event.getY(secondIndex);
        // The span points from the first pointer to the second: (0,0) and (30,40) give span
        // (30,40), length 50 and focus (15,20).
        currSpanVector.set(x1 - x0, y1 - y0);
        focusX = (x0 + x1) / 2f;
        focusY = (y0 + y1) / 2f;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public float getFocusX() {
        return focusX;
    }

    public float getFocusY() {
        return focusY;
    }

    /**
     * Current span length over the previous one; 1 when the previous span has no length.
     */
    public float getScaleFactor() {
        // A previous length of 50 and a current one of 75 give 1.5.
        float prevLength = prevSpanVector.length();
        if (prevLength <= 0f) {
            return 1f;
        }
        return currSpanVector.length() / prevLength;
    }

    /**
     * The live instance, overwritten on the next move; copy it to keep a value.
     */
    public Vector2D getCurrentSpanVector() {
        return currSpanVector;
    }
}
