/*
 * Undo-stack entry of type Exposure that keeps one int from its constructor and returns it from
 * getProgress; it has no setter.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamExposure implements StackObject {
    private int mExp;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Exposure;
    }

    public BeamExposure(int exp) {
        this.mExp = exp;
    }

    public int getProgress() {
        return mExp;
    }
}
