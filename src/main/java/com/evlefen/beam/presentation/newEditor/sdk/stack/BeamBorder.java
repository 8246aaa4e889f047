/*
 * StackObject subtype that keeps the given name as its name and reports its type as Border.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import java.io.Serializable;

public class BeamBorder extends StackObject implements Serializable {

    public BeamBorder(String name) {
        setName(name);
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Border;
    }
}
