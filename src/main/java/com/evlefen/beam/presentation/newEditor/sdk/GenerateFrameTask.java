/*
 * Produces a circular snapshot of an editor layout for a listener, splitting the work across two
 * threads. doInBackground first loads the border bitmap on the AsyncTask worker thread, where
 * Glide's blocking get is allowed. It then posts the view drawing to Const.MAIN_THREAD as a
 * FutureTask and waits for the result. The border bitmap travels from the worker step into the
 * main-thread step, and both working bitmaps come from bitmapPool. onPostExecute hands the bitmap,
 * or null after any failure, to the listener and then drops the view, border and pool references
 * through clear.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.request.FutureTarget;
import com.bumptech.glide.request.RequestOptions;
import com.evlefen.beam.util.Const;

import java.util.concurrent.FutureTask;

/**
 * Renders parentView into an outSize-by-outSize bitmap, drawing the view on the UI thread and the
 * rest off it, clips it to a circle and overlays the border, then hands the result to the listener
 * on the UI thread.
 */
public class GenerateFrameTask extends AsyncTask<Void, Void, Bitmap> {

    private static final String TAG = "SDK_GenerateFrame";

    private OnFrameGenerationTaskCompleted listener;
    private Context context;
    private RelativeLayout parentView;
    private ImageView ivBorder;

    private int outSize;
    /**
     * Used by both prepareImageBitmap and cropCircle and nulled by clear, so neither can run after
     * onPostExecute.
     */
    private BitmapPool bitmapPool;

    public GenerateFrameTask(Context context, RelativeLayout parentView,
                             ImageView ivBorder,
                             BitmapPool bitmapPool,
                             int outSize,
                             OnFrameGenerationTaskCompleted listener) {

        this.context = context;
        this.parentView = parentView;
        this.ivBorder = ivBorder;
        this.bitmapPool = bitmapPool;
        this.outSize = outSize;
        this.listener = listener;
    }

    /**
     * Returns null when in is null. Otherwise it paints in into the circle inscribed in an outSize
     * square, without scaling in, and draws the border unscaled at (0, 0) on top. For outSize 400
     * the circle has centre (200, 200) and radius 200, and the corners stay as the pooled bitmap
     * left them.
     */
    private static Bitmap cropCircle(BitmapPool bitmapPool, ViewData viewData, Bitmap in, Bitmap borderBitmap, int outSize) {
        if (in == null) {
            return null;
        }

        Bitmap result = bitmapPool.get(outSize, outSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
            bitmapPool.put(result);
        }

        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // CLAMP repeats the edge pixels of in beyond its bounds, so a source smaller than outSize
        // fills the rest of the circle with stretched edges instead of transparency.
        paint.setShader(new BitmapShader(in, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        float r = outSize / 2f;
        canvas.drawCircle(r, r, r, paint);
        if (borderBitmap != null) {
            Paint paintBorder = new Paint();
            if (viewData != null) {
                // The ViewData transparency becomes the paint alpha, where 0 hides the border and
                // 255 draws it fully opaque.
                paintBorder.setAlpha(viewData.getTransparency());
                // Only when the resource name has 'A' at index 13 is the border tinted; SRC_ATOP
                // keeps the border's own alpha, so only its visible pixels take the color.
                if (viewData.getResourceName() != null && viewData.getResourceName().charAt(13) == 'A') {
                    ColorFilter filter = new PorterDuffColorFilter(viewData.getColor(), PorterDuff.Mode.SRC_ATOP);
                    paintBorder.setColorFilter(filter);
                }
            }
            canvas.drawBitmap(borderBitmap, 0, 0, paintBorder);
        }
        return result;
    }

    /**
     * Returns null when there is no border drawable or when anything throws, and cropCircle then
     * draws no border. With a ViewData tag that names a resource, it loads that file from the
     * app's borders assets, centre-cropped to outSize square, and blocks on the result. Without
     * such a tag it scales the ImageView's current drawable instead. A failing asset load goes
     * straight to the catch, so it also yields null.
     */
    private Bitmap prepareBorderBitmap(int outSize) {
        Bitmap borderBitmap = null;
        try {
            if (ivBorder != null && ivBorder.getDrawable() != null) {
                if (ivBorder.getTag() != null && ((ViewData) ivBorder.getTag()).getResourceName() != null) {
                    Uri uri = Uri.parse("file:///android_asset/borders/" + ((ViewData) ivBorder.getTag()).getResourceName());
                    FutureTarget<Bitmap> target = Glide.with(context)
                            .asBitmap()
                            .load(uri)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(outSize, outSize);
                    try {
                        // The copy lets the border outlive the clear in the finally block, which
                        // releases Glide's own bitmap back to Glide.
                        borderBitmap = target.get().copy(Bitmap.Config.ARGB_8888, false);
                    } finally {
                        Glide.with(context).clear(target);
                    }
                }
                if (borderBitmap == null) {
                    // getCurrent picks the active drawable of a stateful drawable; a drawable that
                    // is not a BitmapDrawable throws here and ends in the catch with a null
                    // border.
                    BitmapDrawable bd = (BitmapDrawable) ivBorder.getDrawable().getCurrent();
                    borderBitmap = Bitmap.createScaledBitmap(bd.getBitmap(),
                            outSize,
                            outSize, true);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return borderBitmap;
    }

    /**
     * Runs on the main thread through the FutureTask in doInBackground, because it draws
     * parentView and uses its drawing cache. The border's ViewData tag, if any, is passed on so
     * cropCircle can apply alpha and tint.
     */
    private Bitmap prepareImageBitmap(int outSize, Bitmap borderBitmap) {
        Bitmap result = null;
        ViewData tag = ivBorder != null ? (ViewData) ivBorder.getTag() : null;
        // When parentView is laid out, it is drawn through a per-axis scale. For example, width
        // 800 with outSize 400 gives 0.5, so a non-square parent is stretched to a square.
        if (parentView.getWidth() > 0 && parentView.getHeight() > 0) {
            Log.d(TAG, "prepareImageBitmap parentView has good size");
            Bitmap in = bitmapPool.get(outSize, outSize, Bitmap.Config.ARGB_8888);
            if (in == null) {
                in = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
                bitmapPool.put(in);
            }
            Canvas canvas = new Canvas(in);
            Matrix matrix = new Matrix();
            matrix.setScale((outSize) / (float) parentView.getWidth(), (outSize) / (float) parentView.getHeight());
            canvas.setMatrix(matrix);
            parentView.draw(canvas);
            result = cropCircle(bitmapPool, tag, in, borderBitmap, outSize);
        } else {
            // A parent with zero width or height cannot be scaled, so its drawing cache is used as
            // is and cropCircle draws it at its own size.
            parentView.setDrawingCacheEnabled(true);
            parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            parentView.buildDrawingCache();
            result = cropCircle(bitmapPool, tag, parentView.getDrawingCache(), borderBitmap, outSize);
            // The cache is disabled and destroyed only after cropCircle has painted from it, since
            // the cached bitmap is no longer valid afterwards.
            parentView.setDrawingCacheEnabled(false);
            parentView.destroyDrawingCache();
        }
        return result;
    }

    @Override
    protected Bitmap doInBackground(Void... voids) {

        try {
            Log.d(TAG, "begin save");

            // A null parent, including one already dropped by clear, makes the listener receive
            // null.
            if (parentView == null) {
                return null;
            }
            Bitmap borderBitmap = prepareBorderBitmap(outSize);

            // The view tree belongs to the UI thread, so it is drawn there while this thread waits.
            FutureTask<Bitmap> image = new FutureTask<>(() -> prepareImageBitmap(outSize, borderBitmap));
            Const.MAIN_THREAD.execute(image);
            // Blocks the worker thread until the main thread has run prepareImageBitmap. Its
            // exceptions arrive wrapped in an ExecutionException, and the catch turns them into a
            // null result.
            return image.get();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }


    @Override
    protected void onPostExecute(Bitmap bitmap) {
        // The listener must accept null, which every failure path in doInBackground produces.
        listener.onFrameGenerationCompleted(bitmap);
        // The pool is emptied only after the listener call has returned.
        bitmapPool.clearMemory();
        clear();
    }

    /**
     * Releases the view, border and pool so the task holds no layout after finishing; context and
     * listener are kept.
     */
    public void clear() {
        this.parentView = null;
        this.ivBorder = null;
        this.bitmapPool = null;
    }
}
