package com.evlefen.beam.presentation.image.editor.adapter;

import android.content.Context;

import com.evlefen.beam.presentation.newEditor.filters.ImageFiltersAdapter;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * The legacy editor's filter list: the same presets as the new editor's ImageFiltersAdapter.
 */
public class BeamFiltersAdapter extends ImageFiltersAdapter {

    public interface FilterClickListener {
        void onFilterClick(GPUImageFilter gpuImageFilter);
    }

    public BeamFiltersAdapter(Context context, final FilterClickListener listener) {
        super(context, listener::onFilterClick);
    }
}
