// Stand-in for android-pdf-viewer's PDFView, written for this project.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.RectF;
import android.graphics.pdf.PdfRenderer;
import android.os.ParcelFileDescriptor;
import android.util.AttributeSet;
import android.util.Log;
import android.util.LruCache;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.OverScroller;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Shows a PDF document as a strip of pages rendered with PdfRenderer. Pages are laid out one after
 * another (vertically, or horizontally with swipeHorizontal) and fitted to the view's cross size;
 * the strip scrolls and flings with the finger, and a double tap toggles a 2x zoom.
 */
public class PDFView extends View {

    private static final String TAG = PDFView.class.getSimpleName();
    private static final float DOUBLE_TAP_ZOOM = 2f;

    private final GestureDetector gestureDetector;
    private final OverScroller scroller;
    private final LruCache<Integer, Bitmap> pageCache = new LruCache<Integer, Bitmap>(4) {
        @Override
        protected void entryRemoved(boolean evicted, Integer key, Bitmap oldValue, Bitmap newValue) {
            oldValue.recycle();
        }
    };
    private final RectF pageRect = new RectF();

    private File documentFile;
    private ParcelFileDescriptor descriptor;
    private PdfRenderer renderer;
    private float[] pageWidths;
    private float[] pageHeights;

    private boolean swipeEnabled = true;
    private boolean horizontal;
    private boolean doubletapEnabled = true;
    private int defaultPage;
    private OnRenderListener onRenderListener;
    private boolean initiallyRendered;

    // Page sizes and positions along the strip at zoom 1, in view pixels.
    private float[] mainSizes;
    private float[] crossSizes;
    private float[] starts;
    private float totalMain;
    private float maxCross;

    private float zoom = 1f;
    private float offsetX;
    private float offsetY;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new OverScroller(context);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (!swipeEnabled) {
                    return false;
                }
                scrollContent(distanceX, distanceY);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (!swipeEnabled) {
                    return false;
                }
                scroller.fling(Math.round(offsetX), Math.round(offsetY), -Math.round(velocityX), -Math.round(velocityY),
                        0, Math.round(maxOffsetX()), 0, Math.round(maxOffsetY()));
                postInvalidateOnAnimation();
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!doubletapEnabled || mainSizes == null) {
                    return false;
                }
                zoomTo(zoom > 1f ? 1f : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }
        });
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /**
     * Zooms so that the current page's width fills the view.
     */
    public void fitToWidth() {
        if (mainSizes == null || getWidth() == 0) {
            return;
        }
        int page = getCurrentPage();
        float pageWidth = horizontal ? mainSizes[page] : crossSizes[page];
        float start = starts[page];
        zoom = getWidth() / pageWidth;
        if (horizontal) {
            offsetX = start * zoom;
            offsetY = 0;
        } else {
            offsetX = 0;
            offsetY = start * zoom;
        }
        clampOffsets();
        invalidate();
    }

    private int getCurrentPage() {
        float position = (horizontal ? offsetX : offsetY) / zoom;
        int page = 0;
        while (page + 1 < starts.length && starts[page + 1] <= position) {
            page++;
        }
        return page;
    }

    private void load(byte[] bytes, OnLoadCompleteListener onLoad, OnErrorListener onError) {
        recycle();
        try {
            documentFile = File.createTempFile("pdfview", ".pdf", getContext().getCacheDir());
            try (FileOutputStream out = new FileOutputStream(documentFile)) {
                out.write(bytes);
            }
            descriptor = ParcelFileDescriptor.open(documentFile, ParcelFileDescriptor.MODE_READ_ONLY);
            renderer = new PdfRenderer(descriptor);
            int count = renderer.getPageCount();
            pageWidths = new float[count];
            pageHeights = new float[count];
            for (int i = 0; i < count; i++) {
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    pageWidths[i] = page.getWidth();
                    pageHeights[i] = page.getHeight();
                }
            }
        } catch (IOException | RuntimeException | LinkageError e) {
            recycle();
            if (onError != null) {
                onError.onError(e);
            } else {
                Log.e(TAG, "load pdf error", e);
            }
            return;
        }
        if (onLoad != null) {
            onLoad.loadComplete(pageWidths.length);
        }
        layoutPages();
    }

    private void layoutPages() {
        if (renderer == null || getWidth() == 0 || getHeight() == 0) {
            return;
        }
        int count = pageWidths.length;
        mainSizes = new float[count];
        crossSizes = new float[count];
        starts = new float[count];
        totalMain = 0;
        maxCross = 0;
        for (int i = 0; i < count; i++) {
            float scale = horizontal ? getHeight() / pageHeights[i] : getWidth() / pageWidths[i];
            mainSizes[i] = (horizontal ? pageWidths[i] : pageHeights[i]) * scale;
            crossSizes[i] = (horizontal ? pageHeights[i] : pageWidths[i]) * scale;
            starts[i] = totalMain;
            totalMain += mainSizes[i];
            maxCross = Math.max(maxCross, crossSizes[i]);
        }
        pageCache.evictAll();
        if (!initiallyRendered && count > 0) {
            initiallyRendered = true;
            int page = Math.max(0, Math.min(defaultPage, count - 1));
            if (horizontal) {
                offsetX = starts[page] * zoom;
            } else {
                offsetY = starts[page] * zoom;
            }
            clampOffsets();
            if (onRenderListener != null) {
                float width = horizontal ? mainSizes[page] : crossSizes[page];
                float height = horizontal ? crossSizes[page] : mainSizes[page];
                onRenderListener.onInitiallyRendered(count, width, height);
            }
        }
        clampOffsets();
        invalidate();
    }

    private void zoomTo(float newZoom, float focusX, float focusY) {
        offsetX = (offsetX + focusX) * newZoom / zoom - focusX;
        offsetY = (offsetY + focusY) * newZoom / zoom - focusY;
        zoom = newZoom;
        clampOffsets();
        invalidate();
    }

    private void scrollContent(float dx, float dy) {
        offsetX += dx;
        offsetY += dy;
        clampOffsets();
        invalidate();
    }

    private float maxOffsetX() {
        float contentWidth = (horizontal ? totalMain : maxCross) * zoom;
        return Math.max(0, contentWidth - getWidth());
    }

    private float maxOffsetY() {
        float contentHeight = (horizontal ? maxCross : totalMain) * zoom;
        return Math.max(0, contentHeight - getHeight());
    }

    private void clampOffsets() {
        offsetX = Math.max(0, Math.min(offsetX, maxOffsetX()));
        offsetY = Math.max(0, Math.min(offsetY, maxOffsetY()));
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            offsetX = scroller.getCurrX();
            offsetY = scroller.getCurrY();
            clampOffsets();
            postInvalidateOnAnimation();
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutPages();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (renderer == null || mainSizes == null) {
            return;
        }
        for (int i = 0; i < mainSizes.length; i++) {
            float start = starts[i] * zoom;
            float end = start + mainSizes[i] * zoom;
            float cross = crossSizes[i] * zoom;
            if (horizontal) {
                pageRect.set(start - offsetX, -offsetY, end - offsetX, cross - offsetY);
            } else {
                pageRect.set(-offsetX, start - offsetY, cross - offsetX, end - offsetY);
            }
            if (pageRect.right <= 0 || pageRect.bottom <= 0 || pageRect.left >= getWidth() || pageRect.top >= getHeight()) {
                continue;
            }
            Bitmap bitmap = getPageBitmap(i);
            if (bitmap != null) {
                canvas.drawBitmap(bitmap, null, pageRect, null);
            }
        }
    }

    private Bitmap getPageBitmap(int index) {
        Bitmap bitmap = pageCache.get(index);
        if (bitmap != null) {
            return bitmap;
        }
        int width = Math.max(1, Math.round(horizontal ? mainSizes[index] : crossSizes[index]));
        int height = Math.max(1, Math.round(horizontal ? crossSizes[index] : mainSizes[index]));
        bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        try (PdfRenderer.Page page = renderer.openPage(index)) {
            page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
        } catch (RuntimeException | LinkageError e) {
            Log.e(TAG, "render page " + index + " error", e);
        }
        pageCache.put(index, bitmap);
        return bitmap;
    }

    @Override
    protected void onDetachedFromWindow() {
        recycle();
        super.onDetachedFromWindow();
    }

    private void recycle() {
        pageCache.evictAll();
        if (renderer != null) {
            renderer.close();
            renderer = null;
        }
        if (descriptor != null) {
            try {
                descriptor.close();
            } catch (IOException e) {
                Log.e(TAG, "close pdf error", e);
            }
            descriptor = null;
        }
        if (documentFile != null) {
            documentFile.delete();
            documentFile = null;
        }
        mainSizes = null;
        initiallyRendered = false;
        zoom = 1f;
        offsetX = 0;
        offsetY = 0;
    }

    public class Configurator {

        private final byte[] bytes;
        private boolean enableSwipe = true;
        private boolean swipeHorizontal;
        private boolean enableDoubletap = true;
        private int defaultPage;
        private OnRenderListener onRenderListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            this.enableSwipe = enableSwipe;
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            this.swipeHorizontal = swipeHorizontal;
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            this.enableDoubletap = enableDoubletap;
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
            this.defaultPage = defaultPage;
            return this;
        }

        public Configurator onRender(OnRenderListener onRenderListener) {
            this.onRenderListener = onRenderListener;
            return this;
        }

        public Configurator onLoad(OnLoadCompleteListener onLoadCompleteListener) {
            this.onLoadCompleteListener = onLoadCompleteListener;
            return this;
        }

        public Configurator onError(OnErrorListener onErrorListener) {
            this.onErrorListener = onErrorListener;
            return this;
        }

        public void load() {
            PDFView.this.swipeEnabled = enableSwipe;
            PDFView.this.horizontal = swipeHorizontal;
            PDFView.this.doubletapEnabled = enableDoubletap;
            PDFView.this.defaultPage = defaultPage;
            PDFView.this.onRenderListener = onRenderListener;
            PDFView.this.load(bytes, onLoadCompleteListener, onErrorListener);
        }
    }
}
