/*
 * Common type of every undo-stack entry; getType supplies the BeamStackType that BeamStack matches
 * on.
 */
package com.evlefen.beam.presentation.image.editor.stack;

public interface StackObject {
    BeamStackType getType();
}
