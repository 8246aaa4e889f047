/*
 * StackObject subtype that keeps the given name as its name and reports its type as Emoji.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import java.io.Serializable;

public class BeamEmoji extends StackObject implements Serializable {

    public BeamEmoji(String name) {
        setName(name);
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Emoji;
    }
}
