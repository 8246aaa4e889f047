package com.evlefen.beam.util.filters;

/**
 * The highlight/shadow filter of gpuimage-library under the app's own package.
 */
public class GPUImageHighlightShadowFilter extends jp.co.cyberagent.android.gpuimage.GPUImageHighlightShadowFilter {

    public GPUImageHighlightShadowFilter() {
        super();
    }

    public GPUImageHighlightShadowFilter(float shadows, float highlights) {
        super(shadows, highlights);
    }
}
