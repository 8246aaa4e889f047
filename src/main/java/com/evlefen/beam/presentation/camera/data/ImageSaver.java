/*
 * The JPEG bytes come either straight from the caller or from an Image, whose buffer is copied and
 * then closed. A worker thread writes the bytes to a new file in the activity's cache dir. deliver
 * then posts the result through a main-looper Handler, so a listener method always runs on the
 * main thread, even for input rejected at once, and never before the constructor returns.
 */
package com.evlefen.beam.presentation.camera.data;

import android.annotation.TargetApi;
import android.app.Activity;
import android.media.Image;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Writes a captured JPEG to the app's cache folder on a background thread and reports the file
 * Uri, or the failure, on the main thread. The work starts in the constructor.
 */
public class ImageSaver {

    private static final String TAG = ImageSaver.class.getSimpleName();
    /**
     * The file name is this prefix, then System.currentTimeMillis(), then FILE_EXTENSION.
     */
    private static final String FILE_PREFIX = "camera_";
    private static final String FILE_EXTENSION = ".jpg";

    /**
     * For each saver at most one of these methods runs. Neither runs if the activity is finishing
     * by the time the result is posted.
     */
    public interface ImageSaverListener {
        void onLoad(@NonNull Uri result);

        void onFail();
    }

    private final Activity activity;
    private final ImageSaverListener listener;
    /**
     * The Handler is bound to the main Looper, not to the thread that creates the saver. Results
     * from the worker thread therefore reach the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ImageSaver(Activity activity, byte[] data, ImageSaverListener listener) {
        this.activity = activity;
        this.listener = listener;
        save(data);
    }

    /**
     * Reads the JPEG bytes of the image's only plane and closes the image at once, so the reader can
     * deliver the next one. A null image fails.
     */
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ImageSaver(Activity activity, Image image, ImageSaverListener listener) {
        this.activity = activity;
        this.listener = listener;
        // data stays null for a null image, and save() turns that into onFail.
        byte[] data = null;
        if (image != null) {
            try {
                // A JPEG Image keeps its whole compressed file in one plane. remaining() sizes the
                // array to the bytes left in the buffer.
                ByteBuffer buffer = image.getPlanes()[0].getBuffer();
                data = new byte[buffer.remaining()];
                buffer.get(data);
            } finally {
                // The finally block closes the image even if reading its buffer throws.
                image.close();
            }
        }
        save(data);
    }

    private void save(final byte[] data) {
        // Null or zero-length input writes no file and is reported as a failure through the same
        // posted path.
        if (data == null || data.length == 0) {
            deliver(null);
            return;
        }
        final File file = new File(activity.getCacheDir(), FILE_PREFIX + System.currentTimeMillis() + FILE_EXTENSION);
        new Thread(new Runnable() {
            @Override
            public void run() {
                FileOutputStream output = null;
                Uri result = null;
                try {
                    // A failure while opening or writing is caught and logged. result then stays
                    // null, so the listener gets onFail.
                    output = new FileOutputStream(file);
                    output.write(data);
                    output.flush();
                    result = Uri.fromFile(file);
                } catch (IOException e) {
                    Log.e(TAG, "Can't save image", e);
                } finally {
                    if (output != null) {
                        try {
                            // The stream is closed even after a write error, and a close error is
                            // only logged, so it doesn't change result.
                            output.close();
                        } catch (IOException e) {
                            Log.e(TAG, "Can't close file", e);
                        }
                    }
                }
                deliver(result);
            }
        }).start();
    }

    private void deliver(final Uri result) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // A finishing activity gets no callback, so the listener can't touch a screen that
                // is going away. A file already written stays in the cache.
                if (activity.isFinishing()) {
                    return;
                }
                if (result != null) {
                    listener.onLoad(result);
                } else {
                    listener.onFail();
                }
            }
        });
    }
}
