/*
 * Callback contract for undo and redo events. Each method reports one kind of change, together
 * with an UndoRedoType: a view, a filter list with its values, text, drawing objects, an int
 * setting on a text view, or a typeface.
 */
package com.evlefen.beam.presentation.newEditor.undoRedo;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.view.View;

import com.evlefen.beam.presentation.newEditor.sdk.BeamEditorSDK;
import com.evlefen.beam.util.view.CustomCQTextView;

import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public interface UndoRedoEventListener {
  void onChange(@NonNull View view, @NonNull UndoRedoType type);
  void onChangeFilter(@NonNull List<GPUImageFilter> filters,
                      BeamEditorSDK.FilterValues filterValue,
                      @NonNull UndoRedoType type);

  /**
   * textPath is likewise the one unmarked parameter of this method.
   */
  void onChangeText(String textPath,
                    @NonNull View  view,
                    @NonNull UndoRedoType type);

  void onChangeDrawing(@NonNull List<DrawingObject> drawingObjects, @NonNull UndoRedoType type);
  void onChangeTextAdditional(int value,
                    @NonNull CustomCQTextView view,
                    @NonNull UndoRedoType type);
  void onChangeTypeFace(@NonNull Typeface typeface,
                              @NonNull CustomCQTextView textView,
                              @NonNull UndoRedoType type);
}
