/*
 * Holds one process-wide pair of undo and redo StackObject lists, reached through getInstance.
 * Setters store a fresh copy of the given list, getters return that stored list, and clear empties
 * and drops both.
 */
package com.evlefen.beam.api.data.source.local;

import com.evlefen.beam.presentation.newEditor.sdk.stack.StackObject;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Singleton;

/**
 * Keeps copies of the undo and redo stacks.
 */
@Singleton
public class StacksSaveManager {
    /**
     * Created on the first getInstance call.
     */
    private static StacksSaveManager stacksSaveManager;

    private List<StackObject> undoStack;
    private List<StackObject> redoStack;

    public StacksSaveManager() {
        this.undoStack = null;
        this.redoStack = null;
    }

    public static StacksSaveManager getInstance() {
        if (stacksSaveManager == null) {
            stacksSaveManager = new StacksSaveManager();
            return stacksSaveManager;
        } else {
            return stacksSaveManager;
        }
    }

    /**
     * Acts on the static instance, not the receiver, and does nothing before getInstance runs.
     * Emptying first also empties any list handed out earlier by a getter.
     */
    public void clear() {
        if (stacksSaveManager != null) {
            if (stacksSaveManager.getUndoStack() != null) {
                stacksSaveManager.getUndoStack().clear();
                stacksSaveManager.setUndoStack(null);
            }
            if (stacksSaveManager.getRedoStack() != null) {
                stacksSaveManager.getRedoStack().clear();
                stacksSaveManager.setRedoStack(null);
            }
        }
    }

    /**
     * Returns the stored list itself, so edits through it change the saved stack.
     */
    public List<StackObject> getUndoStack() {
        return undoStack !=null ? undoStack : null;
    }

    /**
     * The copy is shallow: the StackObject elements stay shared with the caller.
     */
    public void setUndoStack(List<StackObject> stack) {
        if(stack == null) {
            this.undoStack = null;
        } else {
            this.undoStack =  new ArrayList<>(stack);
        }
    }

    public List<StackObject> getRedoStack() {
        return redoStack != null ? redoStack : null;
    }

    public void setRedoStack(List<StackObject> stack) {
        if(stack == null) {
            this.redoStack = null;
        } else {
            this.redoStack =  new ArrayList<>(stack);
        }
    }
}
