/*
 * Undo-stack entry of type Shadows that stores one int given to the constructor and returns it
 * from getProgress; nothing can change it later.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamShadows implements StackObject {
    private int mShadows;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Shadows;
    }

    public BeamShadows(int shadows) {
        this.mShadows = shadows;
    }

    public int getProgress() {
        return mShadows;
    }

}
