/*
 * Callback that redraws a GIF screen from a TransformInfo, which may be null.
 */
package com.evlefen.beam.presentation.gif;

import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;

public interface GifActivityUndoRedoContract {
    void changeView(@Nullable TransformInfo model);
}
