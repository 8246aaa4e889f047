package com.evlefen.beam.util.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;

/**
 * Static helpers for the image screens: multi-touch geometry, asset and drawable bitmaps, and
 * colour matrix adjustments.
 */
public class ImageHelper {

    private ImageHelper() {
    }

    /**
     * Distance between the first two pointers.
     */
    public static float spacing(@NonNull MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Sets point to the middle of the first two pointers.
     */
    public static void midPoint(@NonNull PointF point, @NonNull MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * Angle in degrees of the line from the second pointer to the first.
     */
    public static float rotation(@NonNull MotionEvent event) {
        double deltaX = event.getX(0) - event.getX(1);
        double deltaY = event.getY(0) - event.getY(1);
        return (float) Math.toDegrees(Math.atan2(deltaY, deltaX));
    }

    /**
     * Post-scales matrix uniformly by the scale held in values (a Matrix.getValues array).
     */
    public static Matrix postScaleMatrix(@NonNull float[] values, @NonNull Matrix matrix) {
        float scaleX = values[Matrix.MSCALE_X];
        float skewY = values[Matrix.MSKEW_Y];
        float scale = (float) Math.sqrt(scaleX * scaleX + skewY * skewY);
        matrix.postScale(scale, scale);
        return matrix;
    }

    /**
     * Renders drawable into a new mutable width x height bitmap. The drawable's bounds are restored
     * afterwards.
     */
    public static BitmapDrawable convertFromLayerDrawable(@NonNull Drawable drawable, int width, int height, @NonNull Context context) {
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        Rect oldBounds = drawable.copyBounds();
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        drawable.setBounds(oldBounds);
        return new BitmapDrawable(context.getResources(), bitmap);
    }

    /**
     * Decodes an asset file, or returns null if it cannot be read.
     */
    @Nullable
    public static Bitmap getBitmapFromAsset(@NonNull Context context, @NonNull String filePath, @Nullable BitmapFactory.Options options) {
        InputStream stream = null;
        try {
            stream = context.getAssets().open(filePath);
            return BitmapFactory.decodeStream(stream, null, options);
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        } finally {
            if (stream != null) {
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Adds value percent of the full 0-255 range to R, G and B.
     */
    public static void adjustBrightness(@NonNull ColorMatrix cm, int value) {
        if (value == 0) {
            return;
        }
        float offset = value * 255f / 100f;
        cm.postConcat(new ColorMatrix(new float[]{
                1, 0, 0, 0, offset,
                0, 1, 0, 0, offset,
                0, 0, 1, 0, offset,
                0, 0, 0, 1, 0}));
    }

    /**
     * Scales R, G and B about mid-grey by (100 + value) percent.
     */
    public static void adjustContrast(@NonNull ColorMatrix cm, int value) {
        if (value == 0) {
            return;
        }
        float scale = (100f + value) / 100f;
        float translate = 128f * (1f - scale);
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, translate,
                0, scale, 0, 0, translate,
                0, 0, scale, 0, translate,
                0, 0, 0, 1, 0}));
    }

    /**
     * Changes saturation by value percent: -100 gives greyscale, 100 doubles it.
     */
    public static void adjustSaturation(@NonNull ColorMatrix cm, int value) {
        if (value == 0) {
            return;
        }
        ColorMatrix saturation = new ColorMatrix();
        saturation.setSaturation((100f + value) / 100f);
        cm.postConcat(saturation);
    }

    /**
     * Rotates the hue by value percent of 180 degrees, keeping luminance.
     */
    public static void adjustHue(@NonNull ColorMatrix cm, int value) {
        if (value == 0) {
            return;
        }
        double angle = Math.toRadians(value * 180f / 100f);
        float cos = (float) Math.cos(angle);
        float sin = (float) Math.sin(angle);
        float lumR = 0.213f;
        float lumG = 0.715f;
        float lumB = 0.072f;
        cm.postConcat(new ColorMatrix(new float[]{
                lumR + cos * (1 - lumR) + sin * (-lumR), lumG + cos * (-lumG) + sin * (-lumG), lumB + cos * (-lumB) + sin * (1 - lumB), 0, 0,
                lumR + cos * (-lumR) + sin * 0.143f, lumG + cos * (1 - lumG) + sin * 0.140f, lumB + cos * (-lumB) + sin * (-0.283f), 0, 0,
                lumR + cos * (-lumR) + sin * (-(1 - lumR)), lumG + cos * (-lumG) + sin * lumG, lumB + cos * (1 - lumB) + sin * lumB, 0, 0,
                0, 0, 0, 1, 0}));
    }

    /**
     * Multiplies R, G and B by 2^(value / 10), i.e. value is in tenths of a stop.
     */
    public static void adjustExposure(@NonNull ColorMatrix cm, int value) {
        if (value == 0) {
            return;
        }
        float scale = (float) Math.pow(2, value / 10f);
        cm.postConcat(new ColorMatrix(new float[]{
                scale, 0, 0, 0, 0,
                0, scale, 0, 0, 0,
                0, 0, scale, 0, 0,
                0, 0, 0, 1, 0}));
    }
}
