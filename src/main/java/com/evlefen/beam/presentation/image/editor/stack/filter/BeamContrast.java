/*
 * Undo-stack entry of type Contrast holding a single int fixed by the constructor and read back
 * through getProgress; a new value needs a new entry.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamContrast implements StackObject {
    private int mContrast;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Contrast;
    }

    public BeamContrast(int contrast) {
        this.mContrast = contrast;
    }

    public int getProgress() {
        return mContrast;
    }
}
