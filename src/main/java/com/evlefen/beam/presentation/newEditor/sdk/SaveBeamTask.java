/*
 * Renders the editor layout into a circle-cropped PNG and reports the file path. doInBackground
 * first picks an output size from the parent view and loads the border bitmap on the worker
 * thread. It then runs prepareImageBitmap on the main thread and waits for it to finish. That
 * method draws the view and hands the drawing, with the border, to cropCircle. onPostExecute gives
 * the path or null to the listener, then empties the shared BitmapPool and drops the view
 * references.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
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
import com.bumptech.glide.request.RequestOptions;
import com.evlefen.beam.util.Const;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;
import java.util.concurrent.FutureTask;

/**
 * Renders parentView into a square, circle-cropped PNG under basePath, drawing the view on the UI
 * thread and the rest off it, then hands the file path, or null on any failure, to the listener on
 * the UI thread.
 */
public class SaveBeamTask extends AsyncTask<Void, Void,String> {
    private static final String TAG = "SDK_SaveBeamTask";
    private Context context;
    private String basePath;
    private ImageView ivBorder;
    private RelativeLayout parentView;
    /**
     * Both bitmaps this task allocates may come from or go into this pool; it is emptied in
     * onPostExecute only after the listener has the path.
     */
    private BitmapPool bitmapPool;
    private OnBeamSaveCompleted listener;

    public SaveBeamTask(Context context, String basePath, RelativeLayout parentView, ImageView ivBorder, BitmapPool bitmapPool, OnBeamSaveCompleted listener) {
        this.context = context;
        this.basePath = basePath;
        this.parentView = parentView;
        this.ivBorder = ivBorder;
        this.bitmapPool = bitmapPool;
        this.listener = listener;
    }

    /**
     * The side length is the smaller of the source's shorter edge and outSize; e.g. a 600x600
     * source with outSize 600 gives a 600x600 result holding a circle of radius 300 painted from
     * the source's top-left. A null source returns null, so a missing drawing cache ends the save
     * with null.
     */
    private static Bitmap cropCircle(BitmapPool bitmapPool, ViewData tag, Bitmap source, Bitmap border, int outWidth, int outHeight) {
        if (source == null) return null;

        int outSize = Math.min(outWidth, outHeight);
        int sourceSize = Math.min(Math.min(source.getWidth(), source.getHeight()), outSize);


        Log.d(TAG, "source size:" + sourceSize);
        Log.d(TAG, "out size:" + outWidth);

        // A pooled bitmap of matching size and config is reused when present; otherwise a new one
        // is created and offered to the pool.
        Bitmap result = bitmapPool.get(sourceSize, sourceSize, Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(sourceSize, sourceSize, Bitmap.Config.ARGB_8888);
            bitmapPool.put(result);
        }
        Canvas canvas = new Canvas(result);

        Paint paint = new Paint();
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        paint.setShader(shader);
        paint.setAntiAlias(true);

        float r = sourceSize / 2f;
        canvas.drawCircle(r, r, r, paint);

        //BORDER
        if (border != null) {
            Paint paint1 = new Paint();

            if (tag != null) {
                paint1.setAlpha(tag.getTransparency());
                // The border always gets the tag's transparency as paint alpha, but a tint in the
                // tag color only when index 13 of the resource name is 'A'. The name must be
                // non-null and at least 14 characters long; otherwise the exception surfaces
                // through the FutureTask and the save returns null.
                if (tag.getResourceName().charAt(13) == 'A') {
                    paint1.setColorFilter(new PorterDuffColorFilter(tag.getColor(), PorterDuff.Mode.SRC_ATOP));
                }
            }
            // The border is drawn unscaled at the origin, so it matches the circle only because
            // prepareBorderBitmap sized it to outSize.
            canvas.drawBitmap(border, 0f, 0f, paint1);
        }

        return result;
    }

    private File getOutFile() {
        // The name is the current epoch milliseconds, so two saves in the same millisecond target
        // the same file.
        File file = new File(basePath + File.separator + (new Date()).getTime() + ".png");
        Log.d(TAG, "outFile:" + file.getPath());
        return file;
    }

    private int getOutSize() {
        // Clamped to 400..1024 from the parent's shorter side: 800x600 gives 600, 2000x1500 gives
        // 1024, 300x300 gives 400, and a view not yet laid out (size 0) gives 1024.
        int size = Math.min(parentView.getWidth(), parentView.getHeight());
        size = Math.max(400, size > 0 ? Math.min(size, 1024) : 1024);
        return size;
    }

    private Bitmap prepareBorderBitmap(int size) {
        Bitmap border = null;

        if (ivBorder != null && ivBorder.getDrawable() != null) {
            try {
                // The border is loaded from the assets borders folder by the tag's resource name;
                // the blocking Glide get is why this runs on the worker thread. If Glide throws,
                // the catch leaves border null and the fallback below is skipped.
                if (ivBorder.getTag() != null && ((ViewData) ivBorder.getTag()).getResourceName() != null) {
                    String resName = ((ViewData) ivBorder.getTag()).getResourceName();
                    Uri u = Uri.parse("file:///android_asset/borders/" + resName);
                    border = Glide.with(context)
                            .asBitmap()
                            .load(u)
                            .apply(new RequestOptions()
                                    .centerCrop()
                                    .skipMemoryCache(false)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE))
                            .into(size, size)
                            .get();
                }

                // This fallback applies when there is no tag or resource name: the displayed
                // drawable's current bitmap is scaled to size x size. A drawable that is not a
                // BitmapDrawable throws, which leaves border null, so the image is saved without a
                // border.
                border = border != null ? border : Bitmap.createScaledBitmap(((BitmapDrawable) ivBorder.getDrawable().getCurrent()).getBitmap(), size, size, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return border;
    }

    private Bitmap prepareImageBitmap(int outSize, Bitmap border){
        Bitmap bitmap;
        ViewData tag = ivBorder != null ? (ViewData) ivBorder.getTag() : null;
        // A laid-out view is scaled separately on each axis into the outSize square. For example,
        // 800x600 at outSize 600 scales by 0.75 and 1.0, which stretches the view rather than
        // cropping it.
        if(parentView.getWidth() > 0 && parentView.getHeight() > 0) {
            Bitmap workBitmap = bitmapPool.get(outSize, outSize, Bitmap.Config.ARGB_8888);
            if (workBitmap == null) {
                workBitmap = Bitmap.createBitmap(outSize, outSize, Bitmap.Config.ARGB_8888);
                bitmapPool.put(workBitmap);
            }

            Canvas canvas = new Canvas(workBitmap);
            Matrix matrix = new Matrix();
            matrix.setScale(1.0f * outSize / parentView.getWidth(), 1.0f * outSize / parentView.getHeight());
            canvas.setMatrix(matrix);
            parentView.draw(canvas);

            bitmap = cropCircle(bitmapPool, tag, workBitmap, border, outSize, outSize);
        } else {
            // A view that is not laid out is drawn through its drawing cache instead, and the
            // cache may be null. cropCircle has already copied the pixels before the cache is
            // destroyed.
            parentView.setDrawingCacheEnabled(true);
            parentView.setDrawingCacheQuality(View.DRAWING_CACHE_QUALITY_HIGH);
            parentView.buildDrawingCache();
            bitmap = cropCircle(bitmapPool, tag, parentView.getDrawingCache(), border, outSize, outSize);
            parentView.setDrawingCacheEnabled(false);
            parentView.destroyDrawingCache();
        }
        return bitmap;
    }

    @Override
    protected String doInBackground(Void... params) {
        try {
            Log.d(TAG,"begin save");

            File outFile = getOutFile();

            if (parentView == null) return null;
            int outSize = getOutSize();
            Bitmap border = prepareBorderBitmap(outSize);
            // The view tree belongs to the UI thread, so it is drawn there while this thread waits.
            FutureTask<Bitmap> image = new FutureTask<>(() -> prepareImageBitmap(outSize, border));
            Const.MAIN_THREAD.execute(image);
            // This blocks until the main thread has rendered; an exception thrown there arrives
            // wrapped and is caught below, returning null.
            Bitmap bitmap = image.get();
            FileOutputStream fos = new FileOutputStream(outFile);
            // When rendering produced nothing, the already opened file is closed empty and null is
            // returned.
            if (bitmap == null) {
                fos.flush();
                fos.close();
                return null;
            }

            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
            Log.d(TAG,"Saving end");
            fos.flush();
            fos.close();

            return outFile.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String path) {
        listener.onBeamSaveCompleted(path);
        // This must run before clear(), which nulls bitmapPool.
        bitmapPool.clearMemory();
        clear();
    }

    public void clear() {
        basePath = null;
        parentView = null;
        ivBorder = null;
        bitmapPool = null;
    }
}
