/*
 * Base for background GIF tasks that turn frames into a square, circle-masked image of a fixed
 * output size. Subclasses call helpers in sequence: createTempFiles reserves an input path and a
 * fresh timestamped output file in cacheDir, loadGifFromSite streams a remote GIF into the input
 * file, and prepareGifEncoder opens a low-memory encoder on a file. transform renders each frame
 * through a matrix, crops it and masks it to a circle. The crop geometry (x, y, width, m) and the
 * fill color are fixed at construction. GifEncodeTaskListener carries start, progress and a String
 * result back to the caller.
 */
package com.evlefen.beam.presentation.gif;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.AsyncTask;
import android.util.Log;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.Date;

public abstract class BaseGifEncodeTask extends AsyncTask<String, String, GifEncodingData> {

    protected static final String TAG = GifEncodeTask.class.getSimpleName();

    /**
     * Crop offset; transform maps such an offset through the inverse matrix, so it is expressed in
     * the same space as fullWidth and fullHeight.
     */
    protected final int  x;
    protected final int  y;
    protected final int  mColor;
    protected final Matrix m;
    protected final int fullHeight;
    protected final int fullWidth;
    /**
     * Side length of the square crop in pixels; getScaleMatrix divides by it, so zero would give
     * an infinite scale.
     */
    protected final int width;
    protected final File cacheDir;
    protected boolean isLocal;
    protected GifEncodeTaskListener listener;

    public BaseGifEncodeTask(int fullWidth, int fullHeight, int width, int x, int y, Matrix m, boolean isLocal, int mColor, File cacheDir, GifEncodeTaskListener listener) {
        this.fullWidth = fullWidth;
        this.fullHeight = fullHeight;
        this.width = width;
        this.x = x;
        this.y = y;
        this.m = m;
        this.mColor = mColor;
        this.cacheDir = cacheDir;
        this.listener = listener;
        this.isLocal = isLocal;

        // m and cacheDir are dereferenced here for logging, so a null for either throws
        // NullPointerException during construction.
        Log.d(TAG, "fullWidth: "+fullWidth);
        Log.d(TAG, "fullHeight: "+fullHeight);
        Log.d(TAG, "width: "+width);
        Log.d(TAG, "x: "+x);
        Log.d(TAG, "y: "+y);
        Log.d(TAG, "m: "+m.toString());
        Log.d(TAG, "isLocal: "+isLocal);
        Log.d(TAG, "mColor: "+mColor);
        Log.d(TAG, "cacheDir: "+cacheDir.getPath());
    }

    /**
     * Callbacks for the task's lifecycle, with progress as an int and the final outcome as a
     * String.
     */
    public interface GifEncodeTaskListener {
        void onPreExecute();

        void onProgress(int progress);

        void onPostExecute(String str);
    }

    /**
     * Uniform scale from crop size to output size: width 256 with output 512 gives 512 / 256 =
     * 2.0, and the float cast keeps fractions, so width 300 gives about 1.707 instead of 1.
     */
    protected Matrix getScaleMatrix(){
        int outWidth = getOutWidth();
        Matrix matrix = new Matrix();
        matrix.setScale((float)outWidth / width, (float)outWidth / width);

        return matrix;
    }

    /**
     * Fixed output side length; a subclass override also changes the factor getScaleMatrix
     * computes.
     */
    protected int getOutWidth(){
        return 512;
    }

    /**
     * Returns {in.gif, <millis>.gif}, or null if deleting or creating fails. Only the timestamped
     * file is created; in.gif is just removed so a later write starts from nothing.
     */
    protected File[] createTempFiles(){
        File file0 = new File(cacheDir.getPath() + File.separator +"in.gif");
        File file1 = new File(cacheDir.getPath() + File.separator + new Date().getTime() + ".gif");

        try {
            if (file1.exists()) {
                file1.delete();
            }

            if (file0.exists()) {
                file0.delete();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        try {
            file1.createNewFile();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return new File[]{file0, file1};
    }

    /**
     * Both dimensions use the given width, so every frame must be square; returns null when the
     * output file cannot be opened.
     */
    protected GifEncoder prepareGifEncoder(int gifOutputImageWidth, File Gif) {
        GifEncoder gifEncoder = new GifEncoder();
        try {
            gifEncoder.init(gifOutputImageWidth, gifOutputImageWidth, Gif.getPath(), GifEncoder.EncodingType.ENCODING_TYPE_NORMAL_LOW_MEMORY);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return null;
        }

        return gifEncoder;
    }

    /**
     * Copies the response body to file0 in 8 KiB chunks and returns false on a malformed URL or
     * any I/O error, in which case file0 may hold a partial download. Both streams are closed in
     * finally whether or not the copy succeeded.
     */
    protected boolean loadGifFromSite(String url0, File file0){
        URL url = null;
        try {
            url = new URL(url0);
        } catch (MalformedURLException e) {
            e.printStackTrace();

            return false;
        }

        InputStream inputStream = null;
        OutputStream outputStream = null;
        try {
            HttpURLConnection urlConnection = (HttpURLConnection) url.openConnection();
            urlConnection.setDoInput(true);
            urlConnection.connect();
            inputStream = urlConnection.getInputStream();
            outputStream = new FileOutputStream(file0);
            byte[] buffer = new byte[8 * 1024];
            int len;
            while ((len = inputStream.read(buffer)) != -1) {
                outputStream.write(buffer, 0, len);
            }
        } catch (IOException e) {
            e.printStackTrace();

            return false;
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return true;
    }

    /**
     * Draws toTransform through m onto a canvas sized by mapping (fullWidth, fullHeight) back
     * through inverseMatrix. It then crops a width×width square at the inverse-mapped offset and
     * paints it as a circle over a solid mColor disc, so transparent pixels show the fill color.
     * Returns null for a null frame.
     */
    protected Bitmap transform(BitmapPool pool, int fullWidth, int fullHeight, int width, int x, int y, Matrix m, Matrix inverseMatrix, Bitmap toTransform) {
        if (toTransform == null) {
            return null;
        }

        // mapVectors ignores translation, so only scale and rotation affect the size; an inverse
        // that halves lengths turns 1080×1920 into 540×960.
        float[] beforeConvert = new float[]{fullWidth, fullHeight};
        inverseMatrix.mapVectors(beforeConvert);

        int beforeWidth = (int) beforeConvert[0];
        int beforeHeight = (int) beforeConvert[1];

        Bitmap canvasBitmap = pool.get(beforeWidth, beforeHeight, Bitmap.Config.ARGB_8888);
        if (canvasBitmap == null) {
            canvasBitmap = Bitmap.createBitmap(beforeWidth, beforeHeight, Bitmap.Config.ARGB_8888);
            pool.put(canvasBitmap);
        }

        Canvas canvas = new Canvas(canvasBitmap);
        Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
        canvas.drawBitmap(toTransform, m, paint);

        // mapPoints includes translation, unlike the size above, because this is a position.
        float[] beforeConvertOffset = new float[]{x, y};
        inverseMatrix.mapPoints(beforeConvertOffset);

        // The crop must lie inside canvasBitmap; createBitmap throws IllegalArgumentException if
        // the offset plus width goes past its bounds.
        Bitmap croppedSource = Bitmap.createBitmap(canvasBitmap, (int) beforeConvertOffset[0], (int) beforeConvertOffset[1], width, width);
        Bitmap result = pool.get(width, width, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(width, width, Bitmap.Config.ARGB_8888);
            pool.put(result);
        }

        canvas = new Canvas(result);
        Paint paint1 = new Paint();
        paint1.setShader(new BitmapShader(croppedSource, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint1.setAntiAlias(true);
        Paint paint2 = new Paint();
        paint2.setStyle(Paint.Style.FILL);
        paint2.setColor(mColor);
        final float fWidth = (float) width / 2.0f;
        // The fill disc is drawn first so the anti-aliased image circle covers it; drawing it
        // second would hide the image.
        canvas.drawCircle(fWidth, fWidth, fWidth, paint2);
        canvas.drawCircle(fWidth, fWidth, fWidth, paint1);

        // croppedSource is only read by the shader while drawing, so it is freed once both circles
        // are drawn.
        croppedSource.recycle();

        return result;
    }
}
