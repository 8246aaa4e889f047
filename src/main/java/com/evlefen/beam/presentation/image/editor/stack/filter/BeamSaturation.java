/*
 * Undo-stack entry of type Saturation that keeps a single int from its constructor and returns it
 * through getProgress; a different value needs a new entry.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamSaturation implements StackObject {
    private int mSaturation;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Saturation;
    }

    public BeamSaturation(int saturation) {
        this.mSaturation = saturation;
    }

    public int getProgress() {
        return mSaturation;
    }

}
