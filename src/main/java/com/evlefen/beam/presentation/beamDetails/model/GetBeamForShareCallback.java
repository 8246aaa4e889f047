/*
 * Callback contract that reports either one non-null Bitmap or a failure with no detail.
 */
package com.evlefen.beam.presentation.beamDetails.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

public interface GetBeamForShareCallback {

    void onFail();

    void onSuccess(@NonNull Bitmap bitmap);
}
