/*
 * Reports screen measures in pixels regardless of orientation: width is the shorter side and
 * height the longer one.
 */
package com.evlefen.beam.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * Screen measures in pixels; the delta is the height a screen has beyond 16:9, halved (one side of a centred area).
 */
public class ScreenUtils {

    public static int getScreenWidthInPix(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Taking the minimum gives the portrait width even while the device is in landscape.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    private static int getScreenHeightInPix(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return Math.max(metrics.widthPixels, metrics.heightPixels);
    }

    public static int getScreenDeltaInPix(Context context) {
        int width = getScreenWidthInPix(context);
        int height = getScreenHeightInPix(context);
        // For example, 1080 x 2340 gives 1080 * 16 / 9 = 1920, then (2340 - 1920) / 2 = 210. A
        // screen at 16:9 or wider gives 0.
        return Math.max(0, (height - width * 16 / 9) / 2);
    }

    public static int convertDIPToPixels(Context context, int dip) {
        // The dip value is converted with the display density and rounded to the nearest pixel.
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dip,
                context.getResources().getDisplayMetrics()));
    }
}
