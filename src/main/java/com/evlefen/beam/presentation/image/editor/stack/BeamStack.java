/*
 * Keeps an undo/redo history of StackObject entries in two ArrayLists and reports changes to the
 * BeamStackListener passed to the constructor. add pushes onto the undo list and empties the redo
 * list. undo moves the top entry to the redo list, and redo moves it back; each reports through
 * the listener. The is...InUndoStack queries scan the undo list for an entry of one BeamStackType.
 * getUndoList returns the live list, so callers and the stack share the same state.
 */
package com.evlefen.beam.presentation.image.editor.stack;

import android.util.Log;

import java.util.ArrayList;

public class BeamStack {

    /**
     * Must be non-null before add, undo or redo run, since each of them calls it without a check.
     */
    private BeamStackListener mListener;
    private ArrayList<StackObject> mUndoList = new ArrayList<>();
    private ArrayList<StackObject> mRedoList = new ArrayList<>();

    public BeamStack(BeamStackListener listener) {
        this.mListener = listener;
    }

    /**
     * A new entry invalidates redo history, so the redo list is cleared first; the listener is
     * then told through onUndo with the new top entry, which is the same callback undo uses.
     */
    public void add(StackObject object) {
        mRedoList.clear();
        mUndoList.add(object);

        mListener.onUndo(object);

        Log.e("BeamDev", "stack size : " + mUndoList.size());
    }

    /**
     * Example: undo list [A, B] becomes [A], redo list gains B, and the listener and the return
     * value both get A, the new top. With only [A], the list empties and A itself is reported and
     * returned. An empty undo list returns null and does not call the listener.
     */
    public StackObject undo() {
        if (mUndoList.size() - 1 >= 0) {
            StackObject object = mUndoList.get(mUndoList.size() - 1);
            // remove(Object) drops the first equal element, so if the same entry instance sits in
            // the list twice, the earlier copy is the one removed.
            if (mUndoList.remove(object)) {
                mRedoList.add(object);

                // When entries remain, the listener receives the entry now on top, not the one
                // just undone.
                if (mUndoList.size() > 0) {
                    object = mUndoList.get(mUndoList.size() - 1);
                }
                mListener.onUndo(object);
            }

            // a border left on top of the stack takes precedence
            if ((mUndoList.size() - 1) >= 0) {
                if (mUndoList.get(mUndoList.size() - 1).getType() == BeamStackType.Border) {
                    object = mUndoList.get(mUndoList.size() - 1);
                }
            }

            return object;
        }
        return null;
    }

    /**
     * Example: redo list [B] and undo list [A] give undo [A, B] and redo [], and onRedo(B) is
     * called. The object is appended to the undo list before it is removed from the redo list.
     * Unlike add, redo leaves the remaining redo entries in place, so successive redo calls replay
     * them in reverse order of undoing.
     */
    public StackObject redo() {
        if (mRedoList.size() - 1 >= 0) {
            StackObject object = mRedoList.get(mRedoList.size() - 1);
            mUndoList.add(object);

            if (mRedoList.remove(object)) {
                mListener.onRedo(object);
            }

            return object;
        }
        return null;
    }

    public ArrayList<StackObject> getUndoList() {
        return mUndoList;
    }

    public int getUndoListSize() {
        return mUndoList.size();
    }

    public int getRedoListSize() {
        return mRedoList.size();
    }

    public boolean isBordersInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Border);
    }

    public boolean isPathInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Path);
    }

    public boolean isBrightnessInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Brightness);
    }

    public boolean isContrastInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Contrast);
    }

    public boolean isHueInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Hue);
    }

    public boolean isHighlightsInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Highlights);
    }

    public boolean isShadowsInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Shadows);
    }

    public boolean isExposureInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Exposure);
    }

    public boolean isTransparencyInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Transparency);
    }

    public boolean isSaturationInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Saturation);
    }

    public boolean isEmojisInUndoStack() {
        return isTypeInStack(mUndoList, BeamStackType.Emoji);
    }

    /**
     * Linear scan that stops at the first entry whose getType matches; an empty list gives false.
     */
    private boolean isTypeInStack(ArrayList<StackObject> stack, BeamStackType type) {
        for (int i = 0; i < stack.size(); i++) {
            if (stack.get(i).getType() == type) {
                return true;
            }
        }
        return false;
    }

    /**
     * Empties both lists without calling the listener, so any view driven by the callbacks must be
     * refreshed by the caller.
     */
    public void clear() {
        mUndoList.clear();
        mRedoList.clear();
    }

    /**
     * Receives entries from add and undo through onUndo, and from redo through onRedo.
     */
    public interface BeamStackListener {

        void onUndo(StackObject object);

        void onRedo(StackObject object);

    }

}
