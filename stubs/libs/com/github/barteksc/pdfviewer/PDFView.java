// Stand-in for android-pdf-viewer's PDFView, written for this project. The library is a renderer
// that no registry serves: this plain view draws no pages. It takes the document's bytes, counts
// its pages and reports loading, the first render and errors to the listeners the app sets.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.github.barteksc.pdfviewer.listener.OnErrorListener;
import com.github.barteksc.pdfviewer.listener.OnLoadCompleteListener;
import com.github.barteksc.pdfviewer.listener.OnRenderListener;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PDFView extends View {

    /** A page object of the document (and not the /Pages tree node). */
    private static final Pattern PAGE = Pattern.compile("/Type\\s*/Page(?![a-zA-Z])");

    private int pageCount;
    private OnRenderListener onRenderListener;

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public Configurator fromBytes(byte[] bytes) {
        return new Configurator(bytes);
    }

    /** Nothing is drawn, so there is no zoom to change. */
    public void fitToWidth() {
    }

    /**
     * Loading runs at once on the calling thread, so the load and error callbacks fire before
     * load() returns; the library decodes the document in the background and calls back later.
     */
    private void load(byte[] bytes, OnLoadCompleteListener onLoad, OnErrorListener onError) {
        String text = new String(bytes, StandardCharsets.ISO_8859_1);
        if (!text.startsWith("%PDF")) {
            if (onError != null) {
                onError.onError(new IOException("Not a PDF document"));
            }
            return;
        }
        pageCount = 0;
        // The page count is the number of page-object markers found in the raw text, where the
        // library takes it from its native renderer.
        for (Matcher page = PAGE.matcher(text); page.find(); ) {
            pageCount++;
        }
        if (onLoad != null) {
            onLoad.loadComplete(pageCount);
        }
        if (getWidth() > 0) {
            rendered();
        }
    }

    private void rendered() {
        if (onRenderListener != null && pageCount > 0) {
            onRenderListener.onInitiallyRendered(pageCount, getWidth(), getHeight());
            onRenderListener = null;
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        rendered();
    }

    public class Configurator {

        private final byte[] bytes;
        private OnRenderListener onRenderListener;
        private OnLoadCompleteListener onLoadCompleteListener;
        private OnErrorListener onErrorListener;

        private Configurator(byte[] bytes) {
            this.bytes = bytes;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator defaultPage(int defaultPage) {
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
            PDFView.this.onRenderListener = onRenderListener;
            PDFView.this.load(bytes, onLoadCompleteListener, onErrorListener);
        }
    }
}
