/*
 * Undo-stack entry of type GPUImage that wraps a GPUImageFilter from the GPUImage library;
 * getFilter returns the same filter reference the constructor stored, and the entry has no setter.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class BeamGPUImage implements StackObject {
    private GPUImageFilter mFilter;

    @Override
    public BeamStackType getType() {
        return BeamStackType.GPUImage;
    }

    public BeamGPUImage(GPUImageFilter filter) {
        this.mFilter = filter;
    }

    public GPUImageFilter getFilter() {
        return mFilter;
    }
}
