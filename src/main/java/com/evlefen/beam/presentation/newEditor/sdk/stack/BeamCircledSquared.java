/*
 * StackObject subtype that adds one integer, typeTransform, to the inherited fields. Its getType
 * reports Path, so any code that switches on the type treats it as a Path entry.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import java.io.Serializable;

public class BeamCircledSquared extends StackObject implements Serializable {

    private int typeTransform;

    public int getTypeTransform() {
        return typeTransform;
    }

    public void setTypeTransform(int typeTransform) {
        this.typeTransform = typeTransform;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Path;
    }
}
