/*
 * Builds an animated GIF from a sequence of image frames on a background thread, writes it to a
 * cache file named from the current time in milliseconds, and reports progress and the resulting
 * path to a listener. doInBackground fixes the square output size, creates the file, opens the
 * encoder and then hands every frame to addFullTransformedGif. For each frame, that method applies
 * the optional GPU filter group, draws the mask over the frame, clips the result to a circle and
 * encodes it with the frame's duration. Intermediate bitmaps come from one LRU bitmap pool, which
 * is emptied after the encoder is closed.
 */
package com.evlefen.beam.presentation.newEditor;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.gif.ImageFrame;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.Date;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilterGroup;

public class GenerateGifTask extends AsyncTask<ImageFrame, String, String> {
    private static final String TAG = GenerateGifTask.class.getSimpleName();

    /**
     * The context is used only to build a GPUImage for each filtered frame.
     */
    private Context context;
    private final int width;
    private final Bitmap mask;
    private final GPUImageFilterGroup filterGroup;
    private final File cacheDir;
    private GenerateGifTaskListener listener;

    public GenerateGifTask(Context context, int width, Bitmap mask, GPUImageFilterGroup filterGroup, File cacheDir, GenerateGifTaskListener listener) {
        this.context = context;
        this.width = width;
        this.mask = mask;
        this.filterGroup = filterGroup;
        this.cacheDir = cacheDir;
        this.listener = listener;
    }

    /**
     * The output is square, and its side is the requested width capped at 512, e.g. 800 gives 512
     * and 300 stays 300.
     */
    private int getOutWidth() {
        int outWidth;
        if (width > 512) {
            outWidth = 512;
        } else {
            outWidth = width;
        }
        return outWidth;
    }

    /**
     * Any file that already has the same millisecond name is deleted before a new empty one is
     * created; null is returned if the delete throws or createNewFile throws IOException.
     */
    private File createTempFile() {
        File output = new File(cacheDir.getPath() + File.separator + new Date().getTime() + ".gif");
        try {
            if (output.exists()) {
                output.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        try {
            output.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return output;
    }

    /**
     * Sets the encoder up for a square outWidth by outWidth image in its low-memory mode, and
     * returns null when init throws FileNotFoundException.
     */
    @Nullable
    private GifEncoder prepareGifEncoder(int width, File output) {
        GifEncoder gifEncoder = new GifEncoder();
        try {
            gifEncoder.init(width, width, output.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            return null;
        }
        return gifEncoder;
    }

    /**
     * Draws bitmap1 and then bitmap2 at the origin with no scaling, so bitmap2 (the mask) lies on
     * top, onto a square bitmap from the pool; returns null if either input is null.
     */
    @Nullable
    private Bitmap transformTwoBitmaps(BitmapPool bitmapPool, int width, Bitmap bitmap1, Bitmap bitmap2) {
        if (bitmap1 != null && bitmap2 != null) {
            Bitmap resultBitmap = bitmapPool.get(width, width, Bitmap.Config.ARGB_8888);

            if (resultBitmap == null) {
                resultBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
                bitmapPool.put(resultBitmap);
            }

            android.util.Log.d(TAG, "resultBitmap size: " + resultBitmap.getWidth() + " " + resultBitmap.getHeight());
            android.util.Log.d(TAG, "source1 size: " + bitmap1.getWidth() + " " + bitmap1.getHeight());
            android.util.Log.d(TAG, "source2 size: " + bitmap2.getWidth() + " " + bitmap2.getHeight());
            Canvas canvas = new Canvas(resultBitmap);
            canvas.drawBitmap(bitmap1, new Matrix(), null);
            canvas.drawBitmap(bitmap2, new Matrix(), null);

            return resultBitmap;
        } else {
            return null;
        }
    }

    /**
     * Paints a solid disc and then draws the source through SRC_IN, so the source's pixels are
     * kept only inside the disc; with width 512 the radius is 256 and the centre is (256, 256).
     * Because width / 2 is integer division, a width of 301 gives a radius of 150.
     */
    private Bitmap getCircularBitmap(BitmapPool bitmapPool, int width, Bitmap bitmap) {

        Bitmap resultBitmap = bitmapPool.get(width, width, Bitmap.Config.ARGB_8888);
        if (resultBitmap == null) {
            resultBitmap = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            bitmapPool.put(resultBitmap);
        }

        Canvas canvas = new Canvas(resultBitmap);

        final int color = 0xff424242;
        final Paint paint = new Paint();
        // The same rect is used as source and destination, so the bitmap is copied 1:1 and any
        // pixels beyond the square are dropped.
        final Rect rect = new Rect(0, 0, resultBitmap.getWidth(), resultBitmap.getHeight());
        final float r = width / 2;

        paint.setAntiAlias(true);
        canvas.drawARGB(0, 0, 0, 0);
        paint.setColor(color);
        canvas.drawCircle(r, r, r, paint);
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
        // With a null bitmap, the result is only the disc.
        if (bitmap != null) {
            canvas.drawBitmap(bitmap, rect, rect, paint);
        }

        return resultBitmap;
    }

    private void addFullTransformedGif(BitmapPool bitmapPool, int outWidth, ImageFrame[] imageFrames, Bitmap mask, GifEncoder gifEncoder) {
        Bitmap withMask;
        int count = imageFrames.length;
        for (int i = 0; i < imageFrames.length; i++) {
            if (count > 1) {
                // Progress runs just under each step so that the final "100" comes from
                // doInBackground; with 4 frames, the values are 24, 49, 74 and 99. A single frame
                // publishes nothing here.
                publishProgress("" + ((i + 1) * 100 / count - 1));
            }
            Bitmap withFilter = getFilteredBitmap(imageFrames[i].bitmap);
            withMask = transformTwoBitmaps(bitmapPool, outWidth, withFilter, mask);
            Bitmap withCircle = getCircularBitmap(bitmapPool,outWidth,withMask );


            gifEncoder.encodeFrame(withCircle, imageFrames[i].duration);
        }
    }

    /**
     * A new GPUImage is built on every call; when there is no filter group or the bitmap is null,
     * the input is returned unchanged.
     */
    private Bitmap getFilteredBitmap(Bitmap bitmap) {
        GPUImage gpuImage = new GPUImage(context);
        if (filterGroup != null && bitmap != null) {
            gpuImage.setFilter(filterGroup);
            return gpuImage.getBitmapWithFilterApplied(bitmap);
        } else {
            return bitmap;
        }
    }

    /**
     * Returns the GIF path, or null if the output file could not be created.
     */
    @Nullable
    @Override
    protected String doInBackground(ImageFrame... params) {
        final int outWidth = getOutWidth();
        File output = createTempFile();
        if (output == null) {
            return null;
        }
        final GifEncoder gifEncoder = prepareGifEncoder(outWidth, output);

        // The pool is capped at 10 MiB; one 512x512 ARGB_8888 bitmap takes 1 MiB.
        final BitmapPool bitmapPool = new LruBitmapPool(10 * 1024 * 1024);
        addFullTransformedGif(bitmapPool, outWidth, params, mask, gifEncoder);

        // The encoder is closed before the path is returned, so the file is complete when the
        // listener receives it.
        gifEncoder.close();
        bitmapPool.clearMemory();
        bitmapPool.trimMemory(0);

        publishProgress("100");

        return output.getPath();
    }

    @Override
    protected void onPostExecute(String path) {
        if (listener != null) listener.onPostExecute(path);
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) listener.onPreExecute();
    }

    @Override
    protected void onProgressUpdate(String... values) {
        // values[0] is always an integer string, because this class passes only such strings to
        // publishProgress.
        if (listener != null) listener.onProgress(Integer.parseInt(values[0]));
    }

    /**
     * AsyncTask calls these methods on the UI thread.
     */
    public interface GenerateGifTaskListener {
        void onPreExecute();

        void onPostExecute(String path);

        void onProgress(int percent);
    }
}
