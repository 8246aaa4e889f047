/*
 * Undo-stack entry of type Border holding one file name string that is fixed at construction.
 * BeamStack.undo returns an entry of this type in preference when one is left on top of the undo
 * list.
 */
package com.evlefen.beam.presentation.image.editor.stack.image;

import com.evlefen.beam.presentation.image.editor.stack.BeamStackType;
import com.evlefen.beam.presentation.image.editor.stack.StackObject;

public class BeamBorder implements StackObject {
    private String mBorderFileName;

    public BeamBorder(String border) {
        this.mBorderFileName = border;
    }

    public String getBorderFileName() {
        return mBorderFileName;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Border;
    }

}
