/*
 * Undo-stack entry of type Brightness that stores one int given at construction and returns it
 * from getProgress; there is no setter, so each change means a new entry.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamBrightness implements StackObject {
    private int mBrightness;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Brightness;
    }

    public BeamBrightness(int brightness) {
        this.mBrightness = brightness;
    }

    public int getProgress() {
        return mBrightness;
    }

}
