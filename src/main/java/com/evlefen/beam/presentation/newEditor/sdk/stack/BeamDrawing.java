/*
 * StackObject subtype of type Drawing that carries a list of DrawingObject items. setDrawings
 * stores its own ArrayList copy, so later changes to the caller's list do not reach it.
 * getDrawings returns that stored list itself, and it is null until setDrawings is called.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import com.evlefen.beam.presentation.newEditor.undoRedo.DrawingObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class BeamDrawing extends StackObject implements Serializable {

    private List<DrawingObject> drawings;

    @Override
    public BeamStackType getType() {
        return BeamStackType.Drawing;
    }

    /**
     * The drawings argument must be non-null, because the ArrayList copy constructor throws
     * NullPointerException on null.
     */
    public void setDrawings(List<DrawingObject> drawings) {
        this.drawings = new ArrayList<>(drawings);
    }

    public List<DrawingObject> getDrawings() {
        return drawings;
    }

}
