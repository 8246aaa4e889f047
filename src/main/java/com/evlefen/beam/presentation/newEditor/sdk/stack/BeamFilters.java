/*
 * StackObject subtype of type GPUFilters that pairs a list of GPUImageFilter objects with a
 * BeamEditorSDK.FilterValues object. Both are stored and returned by reference, with no copying,
 * so the caller and this entry share the same list and the same values object. Each one is null
 * until its setter runs.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import com.evlefen.beam.presentation.newEditor.sdk.BeamEditorSDK;

import java.io.Serializable;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class BeamFilters extends StackObject implements Serializable {

    /**
     * This field is package-private, so classes in this package can read or replace it directly
     * without going through setFilters.
     */
    List<GPUImageFilter> filters;
    private BeamEditorSDK.FilterValues filterValues;


    @Override
    public BeamStackType getType() {
        return BeamStackType.GPUFilters;
    }

    public List<GPUImageFilter> getFilters() {
        return filters;
    }

    public void setFilters(List<GPUImageFilter> filters) {
        this.filters = filters;
    }

    public BeamEditorSDK.FilterValues getFilterValues() {
        return filterValues;
    }

    public void setFilterValues(BeamEditorSDK.FilterValues filterValues) {
        this.filterValues = filterValues;
    }

}
