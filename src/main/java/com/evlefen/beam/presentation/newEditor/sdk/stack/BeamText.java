/*
 * Holds a text item's settings as plain fields and reports itself as BeamStackType.Text, so stack
 * code can tell it from other StackObject entries. The typeface is transient, so after
 * deserialization it is null and has to be set again.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import android.graphics.Color;
import android.graphics.Typeface;

import java.io.Serializable;

/**
 * Stack entry for a text view: its string, typeface, shape (path) type and selected color.
 */
public class BeamText extends StackObject implements Serializable {

    private String text;
    private transient Typeface typeface;
    private int shapeType;
    /**
     * White until a color is chosen.
     */
    private int colorSelected = Color.WHITE;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Text;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Typeface getTypeface() {
        return typeface;
    }

    public void setTypeface(Typeface typeface) {
        this.typeface = typeface;
    }

    public int getShapeType() {
        return shapeType;
    }

    public void setShapeType(int shapeType) {
        this.shapeType = shapeType;
    }

    public int getColorSelected() {
        return colorSelected;
    }

    public void setColorSelected(int colorSelected) {
        this.colorSelected = colorSelected;
    }
}
