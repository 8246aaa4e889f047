/*
 * Records sticker moves as undoable steps and replays them onto the activity's view. onChange
 * needs a CHANGE_MOVING_START before each CHANGE_MOVING_END: START snapshots the view's transform,
 * and END captures the final transform and pushes it unless it is too close to that snapshot. The
 * undo and redo lists act as stacks, and each undo or redo moves one entry from one list to the
 * other. For moves, it then passes a transform to the contract's changeView and reports both list
 * sizes to the OnUndoRedoDoneListener.
 */
package com.evlefen.beam.presentation.gif.undoRedo;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.evlefen.beam.presentation.gif.GifActivityUndoRedoContract;
import com.evlefen.beam.presentation.newEditor.sdk.BeamEditorSDK;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.stack.StackObject;
import com.evlefen.beam.presentation.newEditor.undoRedo.DrawingObject;
import com.evlefen.beam.presentation.newEditor.undoRedo.TransformInfo;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoEventListener;
import com.evlefen.beam.presentation.newEditor.undoRedo.UndoRedoType;
import com.evlefen.beam.util.view.CustomCQTextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

public class ImageUndoRedoManager implements UndoRedoEventListener {
  private static final String TAG = "ImageUndoRedoManager";
  /**
   * Lets the first recorded move bypass the threshold in isCorrectMoving; it turns false once that
   * move is added, and clear does not reset it.
   */
  private boolean isFirstTimeMovingView = true;
  @NonNull private OnUndoRedoDoneListener onUndoRedoDoneListener;
  @NonNull private GifActivityUndoRedoContract activityUndoRedoContract;

  /**
   * Both lists keep the newest entry at index 0, so index 0 is always the next entry that undo or
   * redo takes.
   */
  private ArrayList<StackObject> mUndoList = new ArrayList<>();
  private ArrayList<StackObject> mRedoList = new ArrayList<>();

  public ImageUndoRedoManager(@NonNull OnUndoRedoDoneListener onUndoRedoDoneListener,
                              @NonNull GifActivityUndoRedoContract activityUndoRedoContract) {
    this.onUndoRedoDoneListener = onUndoRedoDoneListener;
    this.activityUndoRedoContract = activityUndoRedoContract;
  }

  /**
   * A new action empties the redo list, so undone steps can no longer be redone once something
   * else is recorded.
   */
  public void add(StackObject stackObject) {
    Log.d(TAG, "add");
    mUndoList.add(0, stackObject);
    mRedoList.clear();
    onUndoRedoDoneListener.onUndoAdded(getUndoListSize(), getRedoListSize());
    Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
  }

  public void undo() {
    Log.d(TAG, "undo");
    if (mUndoList.size() > 0) {
      StackObject stackObject = getUndo();
      if (stackObject != null) {
        // Only CHANGE_MOVING_END changes the view; an entry with any other event is still moved to
        // the redo list.
        switch (stackObject.getEvent()) {
          case CHANGE_MOVING_END:
            Log.d(TAG, "undo CHANGE_MOVING_END");
            undoMoving(stackObject);
            break;
        }
      }
      onUndoRedoDoneListener.onUndoDone(getUndoListSize(), getRedoListSize());
    } else {
      // With an empty undo list the listener still fires, so callers get the sizes even when
      // nothing changed.
      onUndoRedoDoneListener.onUndoDone(0, getRedoListSize());
    }

    Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
  }

  private void redoMoving(StackObject redoStackObject) {
    Log.d(TAG, "redoMoving");
    if (redoStackObject.getTransformInfo() != null) {
      Log.d(TAG, "redo with transform info: " + redoStackObject.getTransformInfo().hashCode());
    }
    activityUndoRedoContract.changeView(redoStackObject.getTransformInfo());
  }

  /**
   * Runs after getUndo has already moved this entry off the undo list, so the search below finds
   * the state before it rather than the entry itself.
   */
  private void undoMoving(StackObject undoStackObject) {
    Log.d(TAG, "undoMoving");
    //find last undo information
    TransformInfo transformInfo = null;
    Long redoId = undoStackObject.getId();
    // Scans from newest to oldest for an entry with the same id and event. For example, with undo
    // list [B(id 5), A(id 5)], undoing B leaves [A], so A's transform is applied. Entries with no
    // id are skipped, and a null id on the undone entry never matches.
    for (int i = 0; i < mUndoList.size(); i++) {
      StackObject so = mUndoList.get(i);

      if (so.getId() == null) {
        continue;
      }
      Long soId = so.getId();
      UndoRedoType soEventType = so.getEvent();
      if (redoId != null && soId != null && redoId.equals(soId)
          && undoStackObject.getEvent().equals(soEventType)) {
        transformInfo = so.getTransformInfo();
        break;
      }
    }

    //create new transform info
    if (transformInfo == null) {
      // With no earlier entry for this view, it goes back to the untransformed state: no offset,
      // scale 1, rotation 0.
      transformInfo = createDefaultTransformInfo();
    }

    if (transformInfo != null) {
      Log.d(TAG, "undoMoving with transform info: " + transformInfo.hashCode());
    }
    // Pivot is left unset on the default transform, unlike the captured ones.
    activityUndoRedoContract.changeView(transformInfo);
  }

  private TransformInfo createDefaultTransformInfo() {
    Log.d(TAG, "createDefaultTransformInfo");
    TransformInfo transformInfo = new TransformInfo();
    transformInfo.top = 0;
    transformInfo.left = 0;
    transformInfo.scaleX = 1;
    transformInfo.scaleY = 1;
    transformInfo.rotation = 0;
    logTransformInfo(transformInfo);
    return transformInfo;
  }

  /**
   * Redo applies the entry's own transform, the end state of that move, while undo applies the
   * previous entry's.
   */
  public void redo() {
    Log.d(TAG, "redo");
    if (mRedoList.size() > 0) {
      StackObject stackObject = getRedo();
      if (stackObject != null) {
        switch (stackObject.getEvent()) {
          case CHANGE_MOVING_END:
            redoMoving(stackObject);
            break;
        }
      }
      onUndoRedoDoneListener.onRedoDone(getUndoListSize(), getRedoListSize());
    } else {
      onUndoRedoDoneListener.onRedoDone(getUndoListSize(), getRedoListSize());
    }

    Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
  }

  /**
   * Moves the top undo entry to the top of the redo list, so a following redo returns the same
   * entry.
   */
  private StackObject getUndo() {
    Log.d(TAG, "getUndo");
    StackObject stackObject;

    if (mUndoList.size() > 0) {
      stackObject = mUndoList.get(0);
      mUndoList.remove(0);

      mRedoList.add(0, stackObject);

      return stackObject;
    } else {
      return null;
    }
  }

  /**
   * The reverse of getUndo: moves the top redo entry back onto the undo list.
   */
  private StackObject getRedo() {
    Log.d(TAG, "getRedo");
    StackObject stackObject;

    if (mRedoList.size() > 0) {
      stackObject = mRedoList.get(0);
      mRedoList.remove(0);

      mUndoList.add(0, stackObject);

      return stackObject;
    } else {
      return null;
    }
  }

  /**
   * Does not notify the listener, so callers that show the sizes must refresh them themselves.
   */
  public void clear() {
    Log.d(TAG, "clear");
    mUndoList.clear();
    mRedoList.clear();
  }

  public int getUndoListSize() {
    return mUndoList.size();
  }

  public int getRedoListSize() {
    return mRedoList.size();
  }

  /**
   * Each callback gets the undo and redo list sizes as they are after the operation.
   */
  public interface OnUndoRedoDoneListener {

    void onUndoAdded(int undoSize, int redoSize);

    void onUndoDone(int undoSize, int redoSize);

    void onRedoDone(int undoSize, int redoSize);
  }

  /**
   * Holds the START snapshot that isCorrectMoving compares against; it is set to null after each
   * END.
   */
  TransformInfo currentTransformInfo = new TransformInfo();

  @Override
  public void onChange(@NonNull View stickerView, @NonNull UndoRedoType undoRedoType) {
    switch (undoRedoType) {
      case CHANGE_MOVING_START:
        Log.d(TAG, "type CHANGE_MOVING_START" + stickerView.toString());
        rememberTrasformStart(stickerView);
        break;

      case CHANGE_MOVING_END:
        Log.d(TAG, "type CHANGE_MOVING_END");
        // The END capture must run before clearTransformStart, because isCorrectMoving reads the
        // start snapshot.
        movingView(stickerView);
        clearTransformStart();
        break;
    }
  }

  private void rememberTrasformStart(@NonNull View stickerView) {
    Log.d(TAG, "rememberTrasformStart");
    currentTransformInfo = new TransformInfo();
    currentTransformInfo.left = stickerView.getTranslationX();
    currentTransformInfo.top = stickerView.getTranslationY();
    currentTransformInfo.scaleX = stickerView.getScaleX();
    currentTransformInfo.scaleY = stickerView.getScaleY();
    currentTransformInfo.pivotX = stickerView.getPivotX();
    currentTransformInfo.pivotY = stickerView.getPivotY();
    currentTransformInfo.rotation = stickerView.getRotation();
    logTransformInfo(currentTransformInfo);
  }

  private void clearTransformStart() {
    currentTransformInfo = null;
  }

  private void movingView(View stickerView) {
    Log.d(TAG, "movingView");

    StackObject stackObject = new StackObject();
    stackObject.setEvent(UndoRedoType.CHANGE_MOVING_END);
    // The view's tag must be a ViewData or null, or the cast throws.
    stackObject.setTag((ViewData) stickerView.getTag());
    // Position is taken from the view's translation, not its layout position, matching what the
    // START snapshot records.
    TransformInfo t = new TransformInfo();
    t.left = stickerView.getTranslationX();
    t.top = stickerView.getTranslationY();
    t.scaleX = stickerView.getScaleX();
    t.scaleY = stickerView.getScaleY();
    t.pivotX = stickerView.getPivotX();
    t.pivotY = stickerView.getPivotY();
    t.rotation = stickerView.getRotation();
    stackObject.setTransformInfo(t);
    logTransformInfo(t);

    if (isFirstTimeMovingView || isCorrectMoving(t)) {
      add(stackObject);
      isFirstTimeMovingView = false;
    }
  }

  private void logTransformInfo(TransformInfo transformInfo) {
    Log.d(TAG, "TransformInfo hash: " + transformInfo.hashCode());
    String left = " left: " + transformInfo.left;
    String top = " top: " + transformInfo.top;
    String scaleX = " scaleX: " + transformInfo.scaleX;
    String scaleY = " scaleY: " + transformInfo.scaleY;
    String pivotX = " pivotX: " + transformInfo.pivotX;
    String pivotY = " pivotY: " + transformInfo.pivotY;
    String rotation = " rotation: " + transformInfo.rotation;
    Log.d(TAG, "transform: " + left + top + scaleX + scaleY + pivotX + pivotY + rotation);
  }

  // A move counts only if some value changed by more than the threshold since the move started
  private boolean isCorrectMoving(TransformInfo t) {
    if (t != null) {
      // The threshold applies to pixels and rotation, with a strict comparison, and any scale
      // change counts. For example, top 100 to 104 counts, while 100 to 103 does not. Pivot is not
      // compared.
      int accuracy = 3;
      if (Math.abs(currentTransformInfo.top - t.top) > accuracy) {
        return true;
      }
      if (Math.abs(currentTransformInfo.left - t.left) > accuracy) {
        return true;
      }
      if (Math.abs(currentTransformInfo.rotation - t.rotation) > accuracy) {
        return true;
      }
      if (currentTransformInfo.scaleX != t.scaleX) {
        return true;
      }
      if (currentTransformInfo.scaleY != t.scaleY) {
        return true;
      }
    }
    return false;
  }

  /**
   * Filter, drawing, text and typeface events are accepted but ignored, so only sticker moves
   * reach the stacks.
   */
  @Override
  public void onChangeFilter(@NonNull List<GPUImageFilter> filtersList,
                             @NonNull BeamEditorSDK.FilterValues filterValues,
                             @NonNull UndoRedoType undoRedoType) {

  }

  @Override
  public void onChangeDrawing(@NonNull List<DrawingObject> drawingsList,
                              @NonNull UndoRedoType undoRedoType) {

  }

  @Override
  public void onChangeText(String text, @NonNull View customTextViewLayout,
                           @NonNull UndoRedoType undoRedoType) {

  }

  @Override
  public void onChangeTextAdditional(@NonNull int editCounter,
                                     @NonNull CustomCQTextView customTextView,
                                     @NonNull UndoRedoType undoRedoType) {

  }

  @Override
  public void onChangeTypeFace(@NonNull Typeface mTypeface, @NonNull CustomCQTextView textView,
                               @NonNull UndoRedoType undoRedoType) {
  }
}
