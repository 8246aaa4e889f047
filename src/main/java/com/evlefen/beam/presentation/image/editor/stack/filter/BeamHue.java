/*
 * Undo-stack entry of type Hue holding one int set at construction and returned by getProgress,
 * with no setter.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamHue implements StackObject {
    private int mHue;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Hue;
    }

    public BeamHue(int hue) {
        this.mHue = hue;
    }

    public int getProgress() {
        return mHue;
    }

}
