/*
 * Records move, scale and rotate gestures on views as undo entries, and replays them through the
 * activity contract. A CHANGE_MOVING_START event from onChange snapshots the view's transform. The
 * matching CHANGE_MOVING_END builds a StackObject holding the end transform and pushes it if the
 * change passes a threshold. undo moves the newest entry to the redo list and returns the view to
 * the same view's previous recorded end state, or to an identity transform. redo moves the entry
 * back and reapplies its own end state. Both lists keep the newest entry at index 0, and each add,
 * undo and redo reports both list sizes to OnUndoRedoDoneListener.
 */
package com.evlefen.beam.presentation.image.undoRedo;

import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;

import com.evlefen.beam.presentation.image.ImageActivityUndoRedoContract;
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

    private static final String TAG = ImageUndoRedoManager.class.getSimpleName();

    /**
     * Gets the undo and redo list sizes after every add, undo and redo; the activity contract
     * below gets the transform to show through changeView.
     */
    @NonNull
    private OnUndoRedoDoneListener onUndoRedoDoneListener;
    @NonNull
    private ImageActivityUndoRedoContract activityUndoRedoContract;

    /**
     * Both lists act as stacks with index 0 as the top; undo and redo move the head of one list to
     * the head of the other.
     */
    private ArrayList<StackObject> mUndoList = new ArrayList<>();
    private ArrayList<StackObject> mRedoList = new ArrayList<>();


    //VIEW
    private boolean isFirstTimeMovingView = true;
    /**
     * The transform snapshot from CHANGE_MOVING_START, compared at the end of the gesture by
     * isCorrectMoving; set to null after each CHANGE_MOVING_END.
     */
    TransformInfo currentTransformInfo = new TransformInfo();

    /**
     * Each callback receives sizes measured after the operation has finished.
     */
    public interface OnUndoRedoDoneListener {

        void onUndoDone(int undoListSize, int redoListSize);

        void onRedoDone(int undoListSize, int redoListSize);

        void onUndoAdded(int undoListSize, int redoListSize);
    }

    public ImageUndoRedoManager(@NonNull OnUndoRedoDoneListener onUndoRedoDoneListener,
                                @NonNull ImageActivityUndoRedoContract activityUndoRedoContract) {

        this.onUndoRedoDoneListener = onUndoRedoDoneListener;
        this.activityUndoRedoContract = activityUndoRedoContract;
    }

    /**
     * Clearing the redo list drops the old branch of history. Example: undo [B, A], redo [] then
     * undo gives undo [A], redo [B]; add(C) then gives undo [C, A], redo [].
     */
    public void add(StackObject object) {
        mUndoList.add(0, object);
        mRedoList.clear();

        onUndoRedoDoneListener.onUndoAdded(getUndoListSize(), getRedoListSize());

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }


    /**
     * With an empty undo list nothing moves, but the listener still gets onUndoDone. Only
     * CHANGE_MOVING_END entries change the view; entries of other events just move to the redo
     * list.
     */
    public void undo() {
        if (mUndoList.size() > 0) {
            StackObject object = getUndo();
            if (object != null) {
                switch (object.getEvent()) {
                    case CHANGE_MOVING_END:
                        Log.d(TAG, "undo CHANGE_MOVING_END");
                        undoMoving(object);
                        break;
                }

            }

            onUndoRedoDoneListener.onUndoDone(getUndoListSize(), getRedoListSize());
        } else {
            onUndoRedoDoneListener.onUndoDone(0, getRedoListSize());
        }

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }


    /**
     * Each entry stores the state at the end of its move, so redo only reapplies that stored
     * transform.
     */
    private void redoMoving(StackObject object) {
        activityUndoRedoContract.changeView(object.getTransformInfo());
    }

    /**
     * search in undo list state of that view befor current action
     *
     * @param object
     */
    private void undoMoving(StackObject object) {
        // getUndo has already moved the undone entry to the redo list, so the first match is the
        // view's next-older move. Example: moves to left 50 (A), then left 100 (B); undo of B
        // finds A and shows left 50; undo of A finds nothing and resets to left 0.
        Long viewTagId = object.getId();
        TransformInfo transformInfo = null;
        //search in undoList
        for (int i = 0; i < mUndoList.size(); i++) {
            StackObject currentStackObject = mUndoList.get(i);
            if (currentStackObject.getId() != null) {
                Long currentViewTagId = currentStackObject.getId();
                UndoRedoType currentEvent = currentStackObject.getEvent();
                if (viewTagId != null && currentViewTagId != null &&
                        viewTagId.equals(currentViewTagId) && object.getEvent().equals(currentEvent)) {
                    transformInfo = currentStackObject.getTransformInfo();
                    break;
                }
            }
        }

        // No earlier move of this view is recorded, so the view goes back to the identity
        // transform.
        if (transformInfo == null) {
            transformInfo = createDefaultTransformInfo();
        }

        activityUndoRedoContract.changeView(transformInfo);
    }

    /**
     * No translation, unit scale and no rotation; pivotX and pivotY keep TransformInfo's defaults.
     */
    private TransformInfo createDefaultTransformInfo() {
        TransformInfo info = new TransformInfo();
        info.top = 0;
        info.left = 0;
        info.scaleX = 1;
        info.scaleY = 1;
        info.rotation = 0;
        return info;
    }

    /**
     * Mirrors undo: an empty redo list still triggers onRedoDone, and only CHANGE_MOVING_END
     * entries change the view.
     */
    public void redo() {
        if (mRedoList.size() > 0) {
            StackObject object = getRedo();
            if (object != null) {
                switch (object.getEvent()) {
                    case CHANGE_MOVING_END:
                        redoMoving(object);
                        break;
                }
            }

            onUndoRedoDoneListener.onRedoDone(getUndoListSize(), getRedoListSize());
        } else {
            onUndoRedoDoneListener.onRedoDone(getUndoListSize(), 0);
        }

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }

    /**
     * Returns null only when the undo list is empty; otherwise the returned entry is already the
     * head of the redo list.
     */
    private StackObject getUndo() {
        if (mUndoList.size() > 0) {
            StackObject object = mUndoList.get(0);
            mUndoList.remove(0);
            mRedoList.add(0, object);
            return object;
        }
        return null;
    }

    private StackObject getRedo() {
        if (mRedoList.size() > 0) {
            StackObject object = mRedoList.get(0);
            mRedoList.remove(0);
            mUndoList.add(0, object);
            return object;
        }
        return null;
    }

    /**
     * Notifies no listener and leaves isFirstTimeMovingView unchanged.
     */
    public void clear() {
        mUndoList.clear();
        mRedoList.clear();
    }

    public int getUndoListSize() {
        return mUndoList.size();
    }

    public int getRedoListSize() {
        return mRedoList.size();
    }

    //****************************LISTENERS************************//

    @Override
    public void onChange(@NonNull View view, @NonNull UndoRedoType type) {

        // At CHANGE_MOVING_END, movingView must run before clearTransformStart, because
        // isCorrectMoving reads the start snapshot. Other event types are ignored.
        switch (type) {
            case CHANGE_MOVING_START:
                Log.d(TAG, "type CHANGE_MOVING_START" + view.toString());
                rememberTrasformStart(view);
                break;
            case CHANGE_MOVING_END:
                Log.d(TAG, "type CHANGE_MOVING_END");
                movingView(view);
                clearTransformStart();
                break;

        }
    }

    /**
     * This callback and the ones below are empty, so drawing, text, font, filter and
     * text-animation changes create no entries in this manager.
     */
    @Override
    public void onChangeDrawing(@NonNull List<DrawingObject> drawingObjects, @NonNull UndoRedoType type) {

    }

    @Override
    public void onChangeText(String s, @NonNull View view, @NonNull UndoRedoType type) {

    }

    @Override
    public void onChangeTypeFace(@NonNull Typeface font, @NonNull CustomCQTextView tvText, @NonNull UndoRedoType type) {

    }

    @Override
    public void onChangeFilter(@NonNull List<GPUImageFilter> previousFilters, @NonNull BeamEditorSDK.FilterValues filterValues, @NonNull UndoRedoType type) {

    }

    @Override
    public void onChangeTextAdditional(@NonNull int animId, @NonNull CustomCQTextView tvText, @NonNull UndoRedoType type) {

    }

    private void rememberTrasformStart(@NonNull View view) {
        // A fresh object is used, so entries pushed earlier never share this snapshot.
        currentTransformInfo = new TransformInfo();

        currentTransformInfo.left = view.getTranslationX();
        currentTransformInfo.top = view.getTranslationY();

        currentTransformInfo.pivotX = view.getPivotX();
        currentTransformInfo.pivotY = view.getPivotY();

        currentTransformInfo.scaleX = view.getScaleX();
        currentTransformInfo.scaleY = view.getScaleY();

        currentTransformInfo.rotation = view.getRotation();
    }

    private void clearTransformStart() {
        currentTransformInfo = null;
    }

    /**
     * Records the view's transform at the end of a gesture. The view's tag must be a ViewData or
     * null, or the cast throws ClassCastException.
     */
    private void movingView(View view) {
        StackObject stackObject = new StackObject();
        stackObject.setEvent(UndoRedoType.CHANGE_MOVING_END);
        stackObject.setTag((ViewData) view.getTag());
        TransformInfo transformInfo = new TransformInfo();

        transformInfo.left = view.getTranslationX();
        transformInfo.top = view.getTranslationY();
        transformInfo.scaleX = view.getScaleX();
        transformInfo.scaleY = view.getScaleY();
        transformInfo.pivotX = view.getPivotX();
        transformInfo.pivotY = view.getPivotY();
        transformInfo.rotation = view.getRotation();

        stackObject.setTransformInfo(transformInfo);

        // The first gesture end after construction is recorded without a threshold check, and the
        // flag is never set back. Every later end is recorded only if isCorrectMoving accepts it.
        if (isFirstTimeMovingView) {
            add(stackObject);
            isFirstTimeMovingView = false;
        } else {
            if (isCorrectMoving(transformInfo)) {
                add(stackObject);
            }
        }
    }

    /**
     * Needs a start snapshot from a preceding CHANGE_MOVING_START. Returns true if top, left or
     * rotation differs by more than 3, or scaleX or scaleY changed at all. For example, top
     * changing from 10 to 12 alone is not recorded.
     */
    private boolean isCorrectMoving(TransformInfo currentTransform) {
        // Compared against View translation in pixels and rotation in degrees. Example: rotation
        // 30 to 35 is recorded, and scaleX 1.0 to 1.01 is recorded because any scale change
        // counts.
        int moveThreshold = 3;
        if (Math.abs(currentTransformInfo.top - currentTransform.top) > moveThreshold) {
            return true;
        }
        if (Math.abs(currentTransformInfo.left - currentTransform.left) > moveThreshold) {
            return true;
        }
        if (Math.abs(currentTransformInfo.rotation - currentTransform.rotation) > moveThreshold) {
            return true;
        }
        if (currentTransformInfo.scaleX != currentTransform.scaleX) {
            return true;
        }
        if (currentTransformInfo.scaleY != currentTransform.scaleY) {
            return true;
        }
        return false;
    }
}
