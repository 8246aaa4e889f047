/*
 * Undo-stack entry of type Transparency holding one int from the constructor, read back by
 * getProgress; the field is written only at construction.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamTransparency implements StackObject {
    private int mTranspareny;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Transparency;
    }

    public BeamTransparency(int transparency) {
        this.mTranspareny = transparency;
    }

    public int getProgress() {
        return mTranspareny;
    }
}
