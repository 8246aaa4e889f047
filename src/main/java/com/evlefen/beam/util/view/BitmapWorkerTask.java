package com.evlefen.beam.util.view;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.LruCache;

import java.util.List;

/**
 * Keeps bitmaps in a memory cache shared by all tasks. Executing the task stores each bitmap of
 * its list under the key "bitmap_" + its index.
 */
public class BitmapWorkerTask extends AsyncTask<Void, Void, Integer> {

    private static final String KEY_PREFIX = "bitmap_";

    /**
     * Sized to an eighth of the memory the VM may use, counted in kilobytes.
     */
    private static final LruCache<String, Bitmap> memoryCache =
            new LruCache<String, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, Bitmap bitmap) {
                    return bitmap.getByteCount() / 1024;
                }
            };

    @NonNull
    private final List<Bitmap> bitmaps;

    public BitmapWorkerTask(@NonNull List<Bitmap> bitmaps) {
        this.bitmaps = bitmaps;
    }

    @Override
    protected Integer doInBackground(Void... params) {
        int cached = 0;
        for (int i = 0; i < bitmaps.size(); i++) {
            Bitmap bitmap = bitmaps.get(i);
            if (bitmap != null && !bitmap.isRecycled()) {
                addBitmapToCache(KEY_PREFIX + i, bitmap);
                cached++;
            }
        }
        return cached;
    }

    public void addBitmapToCache(@NonNull String key, @Nullable Bitmap bitmap) {
        // A later bitmap under the same key replaces the earlier one.
        if (bitmap != null) {
            memoryCache.put(key, bitmap);
        }
    }

    @Nullable
    public Bitmap getBitmapFromCache(@NonNull String key) {
        return memoryCache.get(key);
    }
}
