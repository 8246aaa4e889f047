// Stand-in for the phone's GPU as gpuimage-library uses it, for the tests.
package com.evlefen.beam.stubs.device;

import android.content.Context;
import android.graphics.Bitmap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImage;
import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * gpuimage-library renders its filters with OpenGL ES, which Robolectric lacks. This plain
 * renderer takes GPUImage's place: it hands back a copy of the picture unchanged and keeps the
 * filters it was asked to apply, in order, for the tests to read. Register it with
 * {@code @Config(shadows = GpuStandIn.Renderer.class, instrumentedPackages =
 * "jp.co.cyberagent.android.gpuimage")}.
 */
public final class GpuStandIn {

    private static final List<GPUImageFilter> applied = new ArrayList<>();

    private GpuStandIn() {
    }

    /** The filters applied so far, oldest first. */
    public static synchronized List<GPUImageFilter> applied() {
        return new ArrayList<>(applied);
    }

    public static synchronized void reset() {
        applied.clear();
    }

    @Implements(GPUImage.class)
    public static class Renderer {
        private GPUImageFilter filter;

        @Implementation
        protected void __constructor__(Context context) {
        }

        @Implementation
        protected void setFilter(GPUImageFilter filter) {
            this.filter = filter;
        }

        @Implementation
        protected Bitmap getBitmapWithFilterApplied(Bitmap bitmap) {
            synchronized (GpuStandIn.class) {
                applied.add(filter);
            }
            return bitmap.copy(Bitmap.Config.ARGB_8888, true);
        }
    }
}
