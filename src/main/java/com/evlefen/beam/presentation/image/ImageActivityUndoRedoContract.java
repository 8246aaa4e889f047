package com.evlefen.beam.presentation.image;

import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;

/**
 * Receives undo and redo steps. info may be null, and implementations must accept that.
 */
public interface ImageActivityUndoRedoContract {
    
    /** Applies the given transform to the image on undo or redo.
    * */
    void changeView(@Nullable TransformInfo info);
}
