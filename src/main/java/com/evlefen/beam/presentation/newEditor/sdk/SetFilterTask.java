/*
 * Applies a GPUImage filter to src on the worker thread, then on the UI thread reports success to
 * the listener and shows either the filtered result or the original bitmap in iv.
 */
package com.evlefen.beam.presentation.newEditor.sdk;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.widget.ImageView;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class SetFilterTask extends AsyncTask<Void, Void, Boolean> {
    private Context context;
    private Bitmap src;
    private Bitmap dst;
    private GPUImageFilter filter;
    private ImageView iv;
    private OnFilterTaskCompleted listener;

    public SetFilterTask(Context context, Bitmap src, Bitmap dst, ImageView iv, GPUImageFilter filter, OnFilterTaskCompleted listener) {
        this.context = context;
        this.src = src;
        this.dst = dst;
        this.iv = iv;
        this.filter = filter;
        this.listener = listener;
    }

    @Override
    protected Boolean doInBackground(Void... voids) {
        // Returns false when context, filter or src is null; dst keeps the bitmap given to the
        // constructor, but onPostExecute shows src in that case.
        if (context != null) {
            GPUImage gpuImage = new GPUImage(context);
            if (filter != null && src != null) {
                gpuImage.setFilter(filter);
                // dst is replaced by the newly returned filtered bitmap rather than written into.
                dst = gpuImage.getBitmapWithFilterApplied(src);
                return true;
            }
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        listener.onFilterTaskCompleted(aBoolean);
        if (iv != null) {
            if (aBoolean) {
                iv.setImageBitmap(dst);
            } else {
                iv.setImageBitmap(src);
            }
        }
        clear();
    }

    /**
     * Only context and view are dropped; the bitmaps and listener stay referenced.
     */
    public void clear() {
        context = null;
        iv = null;
    }
}
