/*
 * Callback that receives the generated frame bitmap, or null.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.graphics.Bitmap;

public interface OnFrameGenerationTaskCompleted {
    void onFrameGenerationCompleted(Bitmap result);
}
