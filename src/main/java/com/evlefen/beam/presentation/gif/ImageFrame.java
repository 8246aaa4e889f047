/*
 * One encoded GIF frame: its transformed bitmap and display duration in milliseconds.
 */
package com.evlefen.beam.presentation.gif;

import android.graphics.Bitmap;

public class ImageFrame {
    public Bitmap bitmap;
    public int duration;
}
