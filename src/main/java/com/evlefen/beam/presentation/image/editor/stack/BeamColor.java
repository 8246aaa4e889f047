/*
 * Undo-stack entry of type Color that pairs an int colour value with a second StackObject, both
 * fixed at construction; getObject may return null because the constructor accepts any reference.
 */
package com.evlefen.beam.presentation.image.editor.stack;

import android.support.annotation.Nullable;

public class BeamColor implements StackObject {
    private int mColor;
    private StackObject obj = null;

    public BeamColor(int color, StackObject obj) {
        this.mColor= color;
        this.obj = obj;
    }

    public int getColor() {
        return mColor;
    }

    @Nullable
    public StackObject getObject(){
        return obj;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Color;
    }
}
