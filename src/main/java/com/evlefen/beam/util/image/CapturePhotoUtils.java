/*
 * Saves a bitmap to the shared images collection. It first inserts a MediaStore row with the
 * title, description, MIME type and timestamps, then writes the JPEG into the stream opened for
 * that row. If the stream cannot be opened or writing throws, the row is deleted and null is
 * returned.
 */
package com.evlefen.beam.util.image;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import java.io.OutputStream;

/**
 * Stores a bitmap as a JPEG in the shared MediaStore images collection.
 */
public class CapturePhotoUtils {

    /**
     * The private constructor means the class is used only through its static method.
     */
    private CapturePhotoUtils() {
    }

    /**
     * Returns the content URI of the new image as a string, or null if it could not be stored.
     */
    @Nullable
    public static String insertImage(@NonNull ContentResolver cr, @NonNull Bitmap source, String title, String description) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.TITLE, title);
        values.put(MediaStore.Images.Media.DISPLAY_NAME, title);
        values.put(MediaStore.Images.Media.DESCRIPTION, description);
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        long now = System.currentTimeMillis();
        // DATE_ADDED is in seconds while DATE_TAKEN is in milliseconds, which is why only one of
        // them is divided.
        values.put(MediaStore.Images.Media.DATE_ADDED, now / 1000);
        values.put(MediaStore.Images.Media.DATE_TAKEN, now);

        Uri url = null;
        try {
            // insert can return null, and in that case nothing has been created, so there is
            // nothing to delete.
            url = cr.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (url == null) {
                return null;
            }
            OutputStream out = cr.openOutputStream(url);
            if (out == null) {
                // The row is deleted so that an empty entry is not left in the collection.
                cr.delete(url, null, null);
                return null;
            }
            try {
                source.compress(Bitmap.CompressFormat.JPEG, 100, out);
            } finally {
                // The stream is closed even if compress throws, and that exception then reaches
                // the outer catch.
                out.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (url != null) {
                // Any exception from opening, writing or closing removes the row inserted above.
                cr.delete(url, null, null);
            }
            return null;
        }
        // url cannot be null here, because every path with a null url has already returned.
        return url.toString();
    }
}
