/*
 * A callback that delivers the chosen GPUImageFilter to whatever handles filter selection.
 */
package com.evlefen.beam.presentation.newEditor.filters;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface ImageFilterClickListener {

    /**
     * Click on image filter
     */
    void onFilterClick(GPUImageFilter gpuImageFilter);
}
