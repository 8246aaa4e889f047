package com.evlefen.beam.presentation.newEditor.sdk;

import android.graphics.Bitmap;
import android.view.View;

/**
 * Callbacks from the editor to its host. MultiTouchListener calls onStart and
 * onStopViewChangeListener around every touch. It calls onCancelViewChangeListener when default
 * text snaps back.
 */
public interface OnBeamEditorSDKListener {
    void onAddViewListener(View view, int numberOfAddedViews);

    void onRemoveViewListener(int numberOfAddedViews);

    /**
     * Called when text editing starts
     */
    void onEditTextChangeListener(String text);

    /**
     * Called when a view starts being changed by touch
     */
    void onStartViewChangeListener(View view);

    void upDateTransparency();

    /**
     * Called when a view stops being changed by touch
     */
    void onStopViewChangeListener(View view);

    /**
     * Called when a view change is reverted
     */
    void onCancelViewChangeListener(View view);

    void onStartViewDrawingListener();

    void onStopViewDrawingListener();

    void offColors();

    void onUpdateFiltersValues(int brightness,
                               int contrast,
                               int saturation,
                               int hue,
                               int highlights,
                               int shadows,
                               int exposure);

    void onUndoListener(View view);
    void onRedoListener(View view);

    void onFrameImageMaskLoaded(Bitmap bitmap);
    void onBeamSavedOnDiskListener(String fileName);
}
