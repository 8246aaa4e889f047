/*
 * Undo-stack entry of type Highlights storing one int passed to the constructor and returned by
 * getProgress; the value cannot change after construction.
 */
package com.evlefen.beam.presentation.image.editor.stack.filter;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamHighlights implements StackObject {
    private int mHighlights;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Highlights;
    }

    public BeamHighlights(int highlights) {
        this.mHighlights = highlights;
    }

    public int getProgress() {
        return mHighlights;
    }

}
