/*
 * Callback contract that reports either a non-null list of Bitmaps or a failure with no detail.
 */
package com.evlefen.beam.presentation.beamDetails.model;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;

import java.util.List;

public interface GetBitmapsCallback {

    void onFail();

    void onSuccess(@NonNull List<Bitmap> bitmaps);
}
