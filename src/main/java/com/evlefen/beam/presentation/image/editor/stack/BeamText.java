/*
 * Immutable undo-stack entry of type Text that holds a Bitmap, the text string, an int colour, a
 * text size and an x and y position, all set by the constructor. It has getters only, so changing
 * any value means building and pushing a new entry. The Bitmap reference passed in is the one
 * getBmp returns.
 */
package com.evlefen.beam.presentation.image.editor.stack;

import android.graphics.Bitmap;

public class BeamText implements StackObject {
    private String mInputFieldText;
    private int   mCurrentColor;
    private int   mTextSize;
    private int   editTextX;
    private int   editTextY;
    private Bitmap mBmp;

    public BeamText(Bitmap bmp, String text, int color, int size,int x,int y) {
        this.mInputFieldText = text;
        this.mCurrentColor = color;
        this.mTextSize = size;
        this.mBmp = bmp;
        this.editTextX = x;
        this.editTextY = y;
    }

    public String getText() {
        return mInputFieldText;
    }

    public int getColor() {
        return mCurrentColor;
    }

    public int getSize() {
        return mTextSize;
    }

    public int getEditTextX() {
        return editTextX;
    }

    public int getEditTextY() {
        return editTextY;
    }

    public Bitmap getBmp() {
        return mBmp;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Text;
    }
}
