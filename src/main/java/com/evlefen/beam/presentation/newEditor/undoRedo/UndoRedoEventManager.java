/*
 * Keeps an undo and redo history for an editor canvas of pictures, emoji, a border, text views,
 * drawings and image filters, and replays it through BeamEditorSDK. Listener callbacks turn
 * finished edits into StackObject entries and push them with add, which empties the redo list.
 * Undo moves the newest entry to the redo list and restores the prior state from the newest
 * remaining entry of the same view and event, in some cases its ADD entry, else a fixed default.
 * Redo moves the entry back and reapplies its own values. Both lists keep the newest entry at
 * index 0.
 */
package com.evlefen.beam.presentation.newEditor.undoRedo;

import android.graphics.Matrix;
import android.graphics.Typeface;
import android.support.annotation.NonNull;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.evlefen.beam.presentation.newEditor.sdk.BeamEditorSDK;
import com.evlefen.beam.presentation.newEditor.sdk.ViewData;
import com.evlefen.beam.presentation.newEditor.sdk.ViewType;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamBorder;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamDrawing;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamEmoji;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamFilters;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamPicture;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamStackType;
import com.evlefen.beam.presentation.newEditor.sdk.stack.BeamText;
import com.evlefen.beam.presentation.newEditor.sdk.stack.StackObject;
import com.evlefen.beam.util.view.CustomCQTextView;

import java.util.ArrayList;
import java.util.List;

import jp.co.cyberagent.android.gpuimage.GPUImageFilter;

/**
 * Implements UndoRedoEventListener so editor views report their changes here; one instance owns
 * both history lists and sends every replay to the SDK it was built with.
 */
public class UndoRedoEventManager implements UndoRedoEventListener {
    private static final String TAG = "UndoRedoEventManager";

    /**
     * Receives every replay call; clearManager sets it to null.
     */
    private BeamEditorSDK beamEditorSDK;

    /**
     * Applied history, newest entry at index 0. The undo helpers search it from index 0 upward, so
     * once the undone entry has been moved out, the first match is the most recent state still in
     * effect.
     */
    private ArrayList<StackObject> mUndoList = new ArrayList<>();
    /**
     * Undone entries, most recently undone at index 0; add clears it, so redo only follows an
     * unbroken chain of undos.
     */
    private ArrayList<StackObject> mRedoList = new ArrayList<>();
    /**
     * Transform captured when a move starts. A recorded move end sets it to null, so it only
     * survives when the move end is not recorded. undoDelete reads recorded move entries instead
     * of this value.
     */
    TransformInfo currentTransformInfo = new TransformInfo();
    /**
     * Told the undo and redo counts after each add, undo, redo and setStacks; add, undo and redo
     * call it without a null check.
     */
    @NonNull
    private OnUndoRedoDoneListener onUndoRedoDoneListener;
    /**
     * Set by CHANGE_MOVING_CANCEL so the next CHANGE_MOVING_END is skipped once instead of
     * recorded; onChange checks it before textEditStarted.
     */
    private boolean cancelNextMoving = false;
    /**
     * Set by CHANGE_TEXT_START so the next move end is swallowed. Any recorded text change also
     * clears it.
     */
    private boolean textEditStarted = false;


    /**
     * Stores both collaborators; the lists start empty until add or setStacks fills them.
     */
    public UndoRedoEventManager(@NonNull OnUndoRedoDoneListener onUndoRedoDoneListener, BeamEditorSDK beamEditorSDK) {
        this.onUndoRedoDoneListener = onUndoRedoDoneListener;
        this.beamEditorSDK = beamEditorSDK;
    }

    /**
     * Pushes a new entry as the newest and drops the redo history, because the undone entries
     * describe states from before this edit.
     */
    public void add(StackObject stackObject) {
        mUndoList.add(0, stackObject);

        mRedoList.clear();

        onUndoRedoDoneListener.onUndoAdded(getUndoListSize(), getRedoListSize());

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }


    /**
     * Undoes the newest entry: getUndo moves it to the redo list before the switch, so every
     * helper below sees only older entries in mUndoList. On an empty list nothing changes and the
     * listener is still told the counts, with undo reported as 0.
     */
    public void undo() {


        if (mUndoList.size() > 0) {
            StackObject currentObject = getUndo();
            if (currentObject != null) {
                switch (currentObject.getEvent()) {
                    case ADD: {
                        Log.d(TAG, "undo ADD");
                        // A Border ADD entry is undone by removing the border as a whole; any
                        // other ADD entry removes its view by id.
                        if (currentObject.getType().equals(BeamStackType.Border)) {
                            beamEditorSDK.deleteBorder();
                        } else
                            beamEditorSDK.deleteView(currentObject.getId());

                        break;
                    }
                    case CHANGE_BORDER: {
                        Log.d(TAG, "undo CHANGE_BORDER");
                        undoBorder(currentObject);
                        break;
                    }
                    case CHANGE_TRANSPARENCY: {
                        Log.d(TAG, "undo CHANGE_TRANSPARENCY");
                        undoTransparency(currentObject);
                        break;
                    }
                    case CHANGE_COLOR: {
                        Log.d(TAG, "undo CHANGE_COLOR");
                        undoColor(currentObject);
                        break;
                    }
                    case DELETE: {
                        Log.d(TAG, "undo DELETE");
                        undoDelete(currentObject);
                        break;
                    }
                    case CHANGE_DRAWING_END: {
                        Log.d(TAG, "undo CHANGE_DRAWING_END");
                        // Passes the undone drawing entry itself with isUndo true, so the SDK gets
                        // the drawings recorded at that stroke end rather than an older entry from
                        // the list.
                        redraw((BeamDrawing) currentObject, true);
                        break;
                    }
                    case CHANGE_MOVING_END: {
                        Log.d(TAG, "undo CHANGE_MOVING_END");
                        undoMoving(currentObject);
                        break;
                    }
                    case CHANGE_FILTER: {
                        Log.d(TAG, "undo CHANGE_FILTER");
                        undoFilters(currentObject);
                        break;
                    }
                    case CHANGE_TEXT_STRING: {
                        Log.d(TAG, "undo CHANGE_TEXT_STRING");
                        undoChangeTextString(currentObject);
                        break;
                    }
                    case CHANGE_TEXT_PATH: {
                        Log.d(TAG, "undo CHANGE_TEXT_PATH");
                        undoChangeTextPath(currentObject);
                        break;
                    }
                    case CHANGE_TEXT_ALIGN: {
                        undoChangeTextAlign(currentObject);
                        Log.d(TAG, "undo CHANGE_TEXT_ALIGN");
                        break;
                    }
                    case CHANGE_TEXT_CAPS: {
                        undoChangeTextCaps(currentObject);
                        Log.d(TAG, "undo CHANGE_TEXT_CAPS");
                        break;
                    }
                    // CHANGE_TEXT shares the typeface undo; the block has no break and runs on
                    // into default, which only breaks.
                    case CHANGE_TYPE_FACE_TEXT:
                    case CHANGE_TEXT: {
                        Log.d(TAG, "undo CHANGE_TYPE_FACE_TEXT");
                        undoTypeFace(currentObject);
                    }

                    default:
                        break;
                }

            }
            // Sent after the entry has moved, so the counts already reflect this undo.
            onUndoRedoDoneListener.onUndoDone(getUndoListSize(), getRedoListSize());
        } else {
            onUndoRedoDoneListener.onUndoDone(0, getRedoListSize());
        }

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }

    /**
     * Restores the text of the newest older CHANGE_TEXT_STRING entry for this id. The view's ADD
     * entry also counts, and with neither the text falls back to empty.
     */
    private void undoChangeTextString(StackObject currentObject) {

        // An entry to undo with a null id restores nothing, and list entries with a null id are
        // skipped.
        if (currentObject.getId() != null) {
            Long id = currentObject.getId();
            UndoRedoType currentEvent = currentObject.getEvent();
            for (int i = 0; i < mUndoList.size(); i++) {
                StackObject o = mUndoList.get(i);
                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();

                    // Accepting ADD lets the text the view was created with act as the base state.
                    // Example: ADD "Hi", then STRING "Hello", then STRING "Hey"; undoing "Hey"
                    // finds "Hello" first, and undoing "Hello" next finds the ADD and restores
                    // "Hi".
                    if (id != null && stId != null && id.equals(stId) && (currentEvent.equals(stEvent) || stEvent.equals(UndoRedoType.ADD))) {
                        String aFont = ((BeamText) o).getText();
                        beamEditorSDK.updateText(id, aFont, false);
                        return;
                    }
                }
            }
            if (id != null) {
                beamEditorSDK.updateText(id, "", false);
            }
        }
    }

    /**
     * Re-creates a deleted picture or emoji from the entry, passing the transform of the view's
     * newest recorded move, or the default transform when there is none. Text is rebuilt by
     * replaying its history instead, and other types are not restored here.
     */
    private void undoDelete(StackObject currentObject) {

        // Looked up before the switch; the DELETE entry has already moved to the redo list, so
        // only moves recorded before the delete can be found.
        TransformInfo lastTransform = lastRecordedTransform(currentObject.getId());
        switch (currentObject.getType()) {
            case Picture: {
                BeamPicture beamPicture = (BeamPicture) currentObject;
                String name = beamPicture.getUrl();
                beamEditorSDK.reproducePicture(name, beamPicture, lastTransform);
                break;
            }

            case Emoji: {
                BeamEmoji beamEmoji = (BeamEmoji) currentObject;
                String picName = beamEmoji.getName();
                // Custom and built-in emoji are rebuilt through separate SDK calls keyed by the
                // stored name.
                if (beamEmoji.isCustomEmoji()) {
                    beamEditorSDK.reproduceCustomEmoji(picName, currentObject, lastTransform);
                } else {
                    beamEditorSDK.reproduceEmoji(picName, currentObject, lastTransform);
                }
                break;
            }
            // Text does not use lastTransform; its moves are replayed along with the rest of its
            // history.
            case Text: {
                undoDeleteText(currentObject);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Returns the transform of the newest CHANGE_MOVING_END entry for the id, or the default
     * transform (origin, unit scale, no rotation) when there is none; a null id always yields the
     * default.
     */
    private TransformInfo lastRecordedTransform(Long id) {
        for (StackObject o : mUndoList) {
            if (id != null && id.equals(o.getId()) && o.getEvent() == UndoRedoType.CHANGE_MOVING_END) {
                return o.getTransformInfo();
            }
        }
        return createDefaultTransformInfo();
    }

    /**
     * Tells whether the newest recorded entry is a DELETE of the view in targetView's tag. The
     * temporary StackObject only serves to read the id from the tag through setTag, the same way
     * the stored entries get theirs.
     */
    private boolean deletedJustNow(@NonNull View targetView) {
        if (mUndoList.isEmpty() || mUndoList.get(0).getEvent() != UndoRedoType.DELETE) {
            return false;
        }
        StackObject moved = new StackObject();
        moved.setTag((ViewData) targetView.getTag());
        Long id = moved.getId();
        return id != null && id.equals(mUndoList.get(0).getId());
    }

    /**
     * Rebuilds a deleted text view by replaying every non-DELETE entry for its id, walking from
     * the last index down to 0 so entries run in the order they were recorded, the view's ADD
     * before the edits after it. Entries of other view types are skipped, and a null id replays
     * nothing.
     */
    private void undoDeleteText(StackObject objectToUndo) {
        Long id = objectToUndo.getId();

        for (int i = mUndoList.size() - 1; i >= 0; i--) {
            StackObject underCurrent = mUndoList.get(i);
            UndoRedoType event = underCurrent.getEvent();
            if (underCurrent.getViewType() != null && underCurrent.getViewType().equals(ViewType.TEXT)) {

                if (id != null && underCurrent.getId() != null && id.equals(underCurrent.getId()) && !event.equals(UndoRedoType.DELETE)) {

                    // Each case reapplies the entry's own value through the same helpers redo
                    // uses, so each property ends at its last recorded value.
                    switch (underCurrent.getEvent()) {
                        case ADD: {
                            addView(underCurrent);
                            break;
                        }
                        case CHANGE_TRANSPARENCY: {
                            beamEditorSDK.setAlpha(underCurrent.getId(), underCurrent.getTransparency());
                            break;
                        }
                        case CHANGE_COLOR: {
                            beamEditorSDK.changeColor(underCurrent.getColor(), underCurrent.getId());
                            break;
                        }
                        case CHANGE_MOVING_END: {
                            redoMoving(underCurrent);
                            break;
                        }

                        case CHANGE_TEXT_STRING: {
                            redoChangeString(underCurrent);
                            break;
                        }
                        case CHANGE_TEXT_PATH: {
                            redoTextPath(underCurrent);
                            break;
                        }
                        case CHANGE_TEXT_ALIGN: {
                            redoChangeTextAlign(underCurrent);
                            break;
                        }
                        case CHANGE_TEXT_CAPS: {
                            redoChangeTextCaps(underCurrent);
                            break;
                        }
                        case CHANGE_TYPE_FACE_TEXT:
                        case CHANGE_TEXT: {
                            beamEditorSDK.applyUndoRedoText((BeamText) underCurrent);
                            break;
                        }
                        default:
                            break;
                    }
                }
            }
        }
    }

    /**
     * Restores the filters and values of the newest remaining CHANGE_FILTER entry, matched on
     * event alone with no id check. With no earlier filter entry both arguments stay null and the
     * SDK receives nulls.
     */
    private void undoFilters(StackObject currentObject) {

        List<GPUImageFilter> filterList = null;
        BeamEditorSDK.FilterValues values = null;
        for (int i = 0; i < mUndoList.size(); i++) {
            StackObject o = mUndoList.get(i);
            UndoRedoType event = o.getEvent();
            // currentObject's event is CHANGE_FILTER here, so this picks the first filter entry
            // counting from index 0.
            if (currentObject.getEvent().equals(event)) {
                filterList = ((BeamFilters) o).getFilters();
                values = ((BeamFilters) o).getFilterValues();
                break;
            }
        }
        beamEditorSDK.setUndoRedoFilters(filterList, values);
    }

    /**
     * Applies the entry's own filters and values as recorded.
     */
    private void redoFilters(BeamFilters o) {
        List<GPUImageFilter> filterList;
        BeamEditorSDK.FilterValues values;
        filterList = o.getFilters();
        values = o.getFilterValues();

        beamEditorSDK.setUndoRedoFilters(filterList, values);
    }

    /**
     * Sends the transform stored in the entry for its view id.
     */
    private void redoMoving(StackObject currentObject) {
        beamEditorSDK.redoMoving(currentObject.getId(), currentObject.getTransformInfo());
    }

    /**
     * Restores the view's transform from its newest remaining CHANGE_MOVING_END entry, or the
     * default transform if it has none, and passes along a list of ids collected from the whole
     * history.
     */
    private void undoMoving(StackObject objectToUndo) {

        Long id = objectToUndo.getId();
        TransformInfo info = null;
        ArrayList<Long> viewsToHide = new ArrayList<>();

        for (int i = 0; i < mUndoList.size(); i++) {
            StackObject underCurrent = mUndoList.get(i);
            if (underCurrent.getId() != null) {
                Long stId = underCurrent.getId();
                UndoRedoType event = underCurrent.getEvent();
                // info keeps only the first match, which is this view's newest earlier move.
                if (id != null && stId != null && id.equals(stId) && objectToUndo.getEvent().equals(event)) {

                    if (info == null) {
                        info = underCurrent.getTransformInfo();
                    }
                }
                // This check ignores the id, so every move-end or ADD entry of any view adds its
                // id, and an id can appear more than once. Example: remaining list [MOVE 7, ADD 7,
                // ADD 3] gives [7, 7, 3].
                if (event.equals(UndoRedoType.CHANGE_MOVING_END) || event.equals(UndoRedoType.ADD)) {
                    viewsToHide.add(stId);
                }
            }
        }

        if (info == null)
            info = createDefaultTransformInfo();
        beamEditorSDK.undoMoving(objectToUndo.getId(), viewsToHide, info);
    }

    /**
     * Origin translation, unit scale and no rotation; pivot fields are not set here and keep
     * whatever a new TransformInfo holds.
     */
    private TransformInfo createDefaultTransformInfo() {
        TransformInfo transformInfo = new TransformInfo();
        transformInfo.top = 0;
        transformInfo.left = 0;
        transformInfo.scaleX = 1;
        transformInfo.scaleY = 1;
        transformInfo.rotation = 0;

        return transformInfo;
    }

    /**
     * Undoes a typeface or full text change with one scan: the newest earlier entry with the same
     * id and event is applied whole, and the newest earlier CHANGE_TYPE_FACE_TEXT or ADD entry
     * supplies the typeface.
     */
    private void undoTypeFace(@NonNull StackObject objectToUndo) {

        Typeface aTypeface = null;
        if (objectToUndo.getId() != null) {

            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();
            boolean applyOldText = false;

            for (int i = 0; i < mUndoList.size(); i++) {

                StackObject o = mUndoList.get(i);
                UndoRedoType event = o.getEvent();

                if (o.getId() != null) {
                    Long stId = o.getId();

                    // applyOldText limits this to the newest match; when that same entry also
                    // passes the typeface check below, both happen on it before the loop ends.
                    if (id.equals(stId) && currentEvent.equals(event) && !applyOldText) {
                        beamEditorSDK.applyUndoRedoText((BeamText) o);
                        applyOldText = true;
                    }
//              Applying old Type Face
                    if (id.equals(stId) && (event.equals(UndoRedoType.CHANGE_TYPE_FACE_TEXT) || event.equals(UndoRedoType.ADD))) {
                        // The loop stops at the first such entry even when its typeface is null,
                        // as it is for snapshots built through onChange, and updateTypeface is
                        // then skipped. When undoing CHANGE_TEXT, such an entry newer than any
                        // earlier CHANGE_TEXT also ends the scan before a whole entry is applied.
                        aTypeface = ((BeamText) o).getTypeface();
                        break;
                    }

                }
            }
            if (id != null && aTypeface != null) {
                beamEditorSDK.updateTypeface(id, aTypeface);
            }
        }
    }

    /**
     * Restores the shape of the newest earlier CHANGE_TEXT_PATH entry; ADD entries are not
     * consulted, so undoing the first path change falls back to setTextPathNone.
     */
    private void undoChangeTextPath(@NonNull StackObject objectToUndo) {

        if (objectToUndo.getId() != null) {
            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();

            for (int i = 0; i < mUndoList.size(); i++) {
                StackObject o = mUndoList.get(i);

                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();

                    if (id != null && stId != null && id.equals(stId) && currentEvent.equals(stEvent)) {
                        int path = ((BeamText) o).getShapeType();
                        // 0, 1 and 2 call setTextPathNone, setTextCircled and setTextSquared; any
                        // other stored value returns without calling the SDK.
                        switch (path) {
                            case 0:
                                beamEditorSDK.setTextPathNone(id, false);
                                break;
                            case 1:
                                beamEditorSDK.setTextCircled(id, false);
                                break;
                            case 2:
                                beamEditorSDK.setTextSquared(id, false);
                                break;
                            default:
                                break;
                        }
                        return;
                    }
                }
            }
            if (id != null) {
                beamEditorSDK.setTextPathNone(id, false);
            }
        }
    }

    /**
     * Restores caps from the newest earlier CHANGE_TEXT_CAPS entry of the view, else turns caps
     * off; ADD entries are not consulted here.
     */
    private void undoChangeTextCaps(StackObject objectToUndo) {

        if (objectToUndo.getId() != null) {
            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();

            for (int i = 0; i < mUndoList.size(); i++) {
                StackObject o = mUndoList.get(i);

                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();

                    if (id != null && stId != null && id.equals(stId) && currentEvent.equals(stEvent)) {

                        boolean allCaps = o.isAllCaps();

                        beamEditorSDK.setTextCapsIsOn(id, allCaps, false);
                        return;
                    }
                }
            }
            if (id != null) {
                beamEditorSDK.setTextCapsIsOn(id, false, false);
            }
        }
    }

    /**
     * Restores alignment from the newest earlier CHANGE_TEXT_ALIGN or ADD entry; ADD snapshots
     * hold the view's getTextAlignment() value from when they were recorded. With neither, 4 is
     * passed.
     */
    private void undoChangeTextAlign(StackObject objectToUndo) {

        if (objectToUndo.getId() != null) {
            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();

            for (int i = 0; i < mUndoList.size(); i++) {

                StackObject o = mUndoList.get(i);

                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();

                    if (id != null && stId != null && id.equals(stId) && (currentEvent.equals(stEvent) || stEvent.equals(UndoRedoType.ADD))) {
                        int align = ((BeamText) o).getAlign();
                        beamEditorSDK.setTextAlign(id, align, false);
                        return;
                    }
                }
            }
            if (id != null) {
                beamEditorSDK.setTextAlign(id, 4, false);
            }
        }
    }

    /**
     * Restores color from the newest earlier CHANGE_COLOR or ADD entry of the view, or -1 when
     * there is none; a null id restores nothing.
     */
    private void undoColor(@NonNull StackObject objectToUndo) {
        if (objectToUndo.getId() != null) {
            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();
            for (int i = 0; i < mUndoList.size(); i++) {
                StackObject o = mUndoList.get(i);
                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();
                    if (id != null && stId != null && id.equals(stId) && (currentEvent.equals(stEvent) || stEvent.equals(UndoRedoType.ADD))) {
                        int undoColor = o.getColor();
                        beamEditorSDK.changeColor(undoColor, stId);
                        return;
                    }
                }
            }
            beamEditorSDK.changeColor(-1, id);
        }
    }

    /**
     * Same search as undoColor, applied to alpha, with 255 as the fallback.
     */
    private void undoTransparency(@NonNull StackObject objectToUndo) {
        if (objectToUndo.getId() != null) {
            Long id = objectToUndo.getId();
            UndoRedoType currentEvent = objectToUndo.getEvent();
            for (int i = 0; i < mUndoList.size(); i++) {
                StackObject o = mUndoList.get(i);
                if (o.getId() != null) {
                    Long stId = o.getId();
                    UndoRedoType stEvent = o.getEvent();

                    if (id != null && stId != null && id.equals(stId) && (currentEvent.equals(stEvent) || stEvent.equals(UndoRedoType.ADD))) {
                        beamEditorSDK.setAlpha(stId, o.getTransparency());
                        return;
                    }
                }
            }
            beamEditorSDK.setAlpha(id, 255);
        }
    }


    /**
     * Re-adds the newest border still recorded by a CHANGE_BORDER or ADD entry, matched by BORDER
     * view type only, not by the undone entry's id. If no such entry remains, no SDK call is made
     * and the current border stays.
     */
    private void undoBorder(@NonNull StackObject objectToUndo) {

        for (int i = 0; i < mUndoList.size(); i++) {
            StackObject o = mUndoList.get(i);
            if (o.getId() != null) {
                if (o.getEvent().equals(UndoRedoType.CHANGE_BORDER) || o.getEvent().equals(UndoRedoType.ADD)) {
                    if (o.getViewType().equals(ViewType.BORDER)) {

                        beamEditorSDK.addBorder(o.getName(), o.getId(), false);
                        break;
                    }
                }
            }
        }
    }

    /**
     * Reapplies the most recently undone entry after getRedo has moved it back to the head of the
     * undo list. With an empty redo list nothing is replayed and redo is reported as 0.
     */
    public void redo() {

        if (mRedoList.size() > 0) {
            StackObject currentObject = getRedo();

            redoObject(currentObject);

            onUndoRedoDoneListener.onRedoDone(getUndoListSize(), getRedoListSize());
        } else {
            onUndoRedoDoneListener.onRedoDone(getUndoListSize(), 0);
        }

        Log.d(TAG, "stack size : " + mUndoList.size() + " " + mRedoList.size());
    }

    /**
     * Applies an entry forward from its own stored values only, with no search through the
     * history; redo and redoStack both use it, and a null entry does nothing.
     */
    private void redoObject(StackObject stackObject) {

        if (stackObject != null) {

            switch (stackObject.getEvent()) {
                case ADD: {
                    addView(stackObject);
                    Log.d(TAG, "redo ADD");
                    break;
                }
                case CHANGE_BORDER: {
                    BeamBorder beamBorder = (BeamBorder) stackObject;
                    beamEditorSDK.addBorder(beamBorder.getName(), beamBorder.getId(), false);
                    Log.d(TAG, "redo CHANGE_BORDER");
                    break;
                }

                case CHANGE_TRANSPARENCY: {
                    if (stackObject.getId() != null) {
                        beamEditorSDK.setAlpha(stackObject.getId(), stackObject.getTransparency());
                    }
                    Log.d(TAG, "redo CHANGE_TRANSPARENCY");
                    break;
                }

                case CHANGE_COLOR: {
                    if (stackObject.getId() != null) {
                        beamEditorSDK.changeColor(stackObject.getColor(), stackObject.getId());
                    }
                    Log.d(TAG, "redo CHANGE_COLOR");
                    break;
                }

                // Redoing a delete removes the view again by id; add is not called, so no new
                // entry is recorded.
                case DELETE: {
                    if (stackObject.getId() != null) {
                        beamEditorSDK.deleteView(stackObject.getId());
                    }
                    Log.d(TAG, "redo DELETE");
                    break;
                }

                case CHANGE_DRAWING_END: {
                    // Same drawings the undo path sends, but with isUndo false.
                    redraw((BeamDrawing) stackObject, false);
                    Log.d(TAG, "redo CHANGE_DRAWING_END");
                    break;
                }

                case CHANGE_MOVING_END: {
                    redoMoving(stackObject);
                    Log.d(TAG, "redo CHANGE_MOVING_END");
                    break;
                }
                case CHANGE_FILTER: {
                    redoFilters((BeamFilters) stackObject);
                    Log.d(TAG, "redo CHANGE_FILTER");
                    break;
                }

                case CHANGE_TEXT_STRING: {
                    redoChangeString(stackObject);
                    Log.d(TAG, "redo CHANGE_TEXT_STRING");
                    break;
                }

                case CHANGE_TEXT_PATH: {
                    redoTextPath(stackObject);
                    Log.d(TAG, "redo CHANGE_TEXT_PATH");
                    break;
                }

                case CHANGE_TEXT_ALIGN: {
                    redoChangeTextAlign(stackObject);
                    Log.d(TAG, "redo CHANGE_TEXT_ALIGN");
                    break;
                }

                case CHANGE_TEXT_CAPS: {
                    redoChangeTextCaps(stackObject);
                    Log.d(TAG, "redo CHANGE_TEXT_CAPS");
                    break;
                }

                case CHANGE_TYPE_FACE_TEXT:
                case CHANGE_TEXT: {
                    beamEditorSDK.applyUndoRedoText((BeamText) stackObject);
                    Log.d(TAG, "redo CHANGE_TEXT/CHANGE_TYPE_FACE_TEXT");
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Same 0, 1, 2 mapping as undoChangeTextPath; other values call nothing.
     */
    private void redoTextPath(StackObject stackObject) {
        if (stackObject.getId() != null) {
            Long id = stackObject.getId();
            if (id != null) {
                int path = ((BeamText) stackObject).getShapeType();
                switch (path) {
                    case 0:
                        beamEditorSDK.setTextPathNone(id, false);
                        break;
                    case 1:
                        beamEditorSDK.setTextCircled(id, false);
                        break;
                    case 2:
                        beamEditorSDK.setTextSquared(id, false);
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Sets caps to the entry's stored flag; the cast requires a BeamText entry.
     */
    private void redoChangeTextCaps(StackObject stackObject) {
        if (stackObject.getId() != null) {
            Long id = stackObject.getId();
            if (id != null) {
                boolean caps = ((BeamText) stackObject).isAllCaps();
                beamEditorSDK.setTextCapsIsOn(id, caps, false);
            }
        }
    }

    /**
     * Writes the entry's whole text string back to the view.
     */
    private void redoChangeString(StackObject stackObject) {

        if (stackObject.getId() != null) {
            Long id = stackObject.getId();
            if (id != null) {
                String text = ((BeamText) stackObject).getText();
                beamEditorSDK.updateText(id, text, false);
            }
        }
    }

    /**
     * Applies the alignment value stored when the change was recorded.
     */
    private void redoChangeTextAlign(StackObject stackObject) {
        if (stackObject.getId() != null) {
            Long id = stackObject.getId();
            if (id != null) {
                int align = ((BeamText) stackObject).getAlign();
                beamEditorSDK.setTextAlign(id, align, false);
            }
        }
    }

    /**
     * Hands the stored drawings to the SDK; isUndo tells it whether this is an undo or a redo.
     */
    private void redraw(BeamDrawing stackObject, boolean isUndo) {
        beamEditorSDK.redraw(stackObject.getDrawings(), isUndo);
    }

    /**
     * Recreates a view from an entry by its stack type, reusing the entry's id so later entries
     * for that view still match it; other types fall to default and add nothing.
     */
    private void addView(StackObject stackObject) {
        switch (stackObject.getType()) {
            case Picture: {
                BeamPicture beamPicture = (BeamPicture) stackObject;
                String url = beamPicture.getUrl();
                beamEditorSDK.addPicture(url, stackObject.getId(), false);
                break;
            }
            case Emoji: {
                BeamEmoji beamEmoji = (BeamEmoji) stackObject;
                String picName = beamEmoji.getName();
                if (beamEmoji.isCustomEmoji()) {
                    beamEditorSDK.addCustomEmoji(picName, stackObject.getId(), false);
                } else {
                    beamEditorSDK.addEmoji(picName, stackObject.getId(), false);
                }
                break;
            }
            case Border: {
                BeamBorder beamBorder = (BeamBorder) stackObject;
                beamEditorSDK.addBorder(beamBorder.getName(), stackObject.getId(), false);
                break;
            }
            case Text: {
                beamEditorSDK.applyUndoRedoText((BeamText) stackObject);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Pops the newest undo entry and pushes it as the newest redo entry, so the next redo returns
     * exactly this entry; returns null when the list is empty.
     */
    private StackObject getUndo() {
        if (mUndoList.size() > 0) {
            StackObject undoObject = mUndoList.get(0);
            mUndoList.remove(0);
            mRedoList.add(0, undoObject);
            return undoObject;
        }
        return null;
    }

    /**
     * Mirror of getUndo: moves the newest redo entry back to the head of the undo list.
     */
    private StackObject getRedo() {
        if (mRedoList.size() > 0) {

            StackObject redoObject = mRedoList.get(0);
            mRedoList.remove(0);
            mUndoList.add(0, redoObject);
            return redoObject;
        }
        return null;
    }

    /**
     * Empties both histories without notifying the listener, so shown counts are not updated by
     * this call.
     */
    public void clear() {
        mUndoList.clear();
        mRedoList.clear();
    }

    /**
     * Empties the histories and drops the listener and SDK references. add, undo and redo call the
     * listener without a null check, so no events or commands may reach this manager afterwards;
     * only setStacks checks for null.
     */
    public void clearManager() {
        clear();

        if (onUndoRedoDoneListener != null) {
            onUndoRedoDoneListener = null;
        }

        if (beamEditorSDK != null) {
            beamEditorSDK = null;
        }

        if (beamEditorSDK != null) {
            beamEditorSDK = null;
        }
    }

    public int getUndoListSize() {
        return mUndoList.size();
    }

    public int getRedoListSize() {
        return mRedoList.size();
    }

    /**
     * Routes view events into recorded entries. Moves are recorded only at their end, and only
     * when no cancel, text edit or delete of the same view came just before.
     */
    @Override
    public void onChange(@NonNull View targetView, @NonNull UndoRedoType type) {
        switch (type) {
            case ADD: {
                Log.d(TAG, "type ADD");
                changesView(targetView, type);
                break;
            }
            case DELETE: {
                deletedView(targetView);
                Log.d(TAG, "type DELETE");
                break;
            }
            case CHANGE_COLOR: {
                addColor(targetView, type);
                Log.d(TAG, "type CHANGE_COLOR");
                break;
            }
            case CHANGE_TRANSPARENCY: {
                addTransparency(targetView, type);
                Log.d(TAG, "type CHANGE_TRANSPARENCY");
                break;
            }
            case CHANGE_MOVING_START: {
                Log.d(TAG, "type CHANGE_MOVING_START" + targetView.toString());
                rememberTrasformStart(targetView);
                break;
            }
            case CHANGE_MOVING_END: {
                Log.d(TAG, "type CHANGE_MOVING_END");
                // Cancel is checked first, so when both flags are set only cancelNextMoving is
                // cleared here and textEditStarted still skips the following move end as well.
                if (cancelNextMoving) {
                    cancelNextMoving = false;
                    break;
                }
                if (textEditStarted) {
                    textEditStarted = false;
                    break;
                }
                // If the gesture ended in a delete of this view, the move is not recorded.
                if (!deletedJustNow(targetView)){
                    clearTransformStart();
                    // Records the view's transform as it stands at the end of the gesture.
                    movingView(targetView);
                }
                break;
            }
            case CHANGE_MOVING_CANCEL: {
                Log.d(TAG, "type CHANGE_MOVING_CANCEL");
                // The cancel itself records nothing; it only arms the skip for the following move
                // end.
                cancelNextMoving = true;
                break;
            }

            case CHANGE_BORDER: {
                Log.d(TAG, "type CHANGE BORDER");
                changesView(targetView, type);
                break;
            }

            case CHANGE_TYPE_FACE_TEXT:
            case CHANGE_TEXT: {
                textEditStarted = false;
                addChangeTypeFace(targetView, type);
                Log.d(TAG, "type CHANGE_TYPE_FACE_TEXT");
                break;
            }

            // Only sets textEditStarted; the block has no break and runs into default, which
            // records nothing.
            case CHANGE_TEXT_START: {
                textEditStarted = true;
            }

            default:
                break;
        }
    }

    /**
     * A drawing is recorded once per stroke, at CHANGE_DRAWING_END, holding the list passed in;
     * the start event is only logged. No tag is set on these entries.
     */
    @Override
    public void onChangeDrawing(@NonNull List<DrawingObject> drawings, @NonNull UndoRedoType type) {
        Log.d(TAG, "onChangeDrawing");
        switch (type) {
            case CHANGE_DRAWING_START: {
                Log.d(TAG, "type CHANGE_DRAWING_START" + drawings.size());
                break;
            }
            case CHANGE_DRAWING_END: {
                BeamDrawing beamDrawing = new BeamDrawing();
                beamDrawing.setDrawings(drawings);
                beamDrawing.setEvent(UndoRedoType.CHANGE_DRAWING_END);
                add(beamDrawing);
                Log.d(TAG, "type CHANGE_DRAWING_END" + drawings.size());
                break;
            }

            default:
                break;
        }
    }

    /**
     * Records a full text snapshot carrying the given typeface; ADD and CHANGE_TYPE_FACE_TEXT take
     * the same path, so a text view's ADD entry gets a typeface that undoTypeFace can later
     * restore.
     */
    @Override
    public void onChangeTypeFace(@NonNull Typeface aTypeface, @NonNull CustomCQTextView targetView, @NonNull UndoRedoType type) {
        switch (type) {
            case CHANGE_TYPE_FACE_TEXT:
                textEditStarted = false;
                addChangeTypeFace(aTypeface, targetView, type);
                break;
            case ADD:
                textEditStarted = false;
                addChangeTypeFace(aTypeface, targetView, type);
                break;
            default:
                break;
        }
    }

    /**
     * textAdditional is the shape type for CHANGE_TEXT_PATH, the alignment for CHANGE_TEXT_ALIGN
     * and the caps flag for CHANGE_TEXT_CAPS.
     */
    @Override
    public void onChangeTextAdditional(@NonNull int textAdditional, @NonNull CustomCQTextView targetView, @NonNull UndoRedoType type) {
        switch (type) {
            case CHANGE_TEXT_PATH: {
                addChangeTextPath(targetView, textAdditional, type);
                Log.d(TAG, "type CHANGE_TEXT_PATH");
                break;
            }
            case CHANGE_TEXT_ALIGN: {
                addChangeTextAlign(targetView, textAdditional, type);
                Log.d(TAG, "type CHANGE_TEXT_ALIGN");
                break;
            }
            case CHANGE_TEXT_CAPS: {
                addChangeTextCaps(targetView, textAdditional, type);
                Log.d(TAG, "type CHANGE_TEXT_CAPS");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Records the string passed in rather than reading the view's current text.
     */
    @Override
    public void onChangeText(String editingText, @NonNull View targetView, @NonNull UndoRedoType type) {
        switch (type) {
            case CHANGE_TEXT_STRING: {
                textEditStarted = false;
                addChangeTextString(editingText, targetView, type);
                Log.d(TAG, "type CHANGE_TEXT_PATH");
                break;
            }

            default:
                break;
        }
    }

    /**
     * Records the filter state on CHANGE_FILTER only; other types are ignored.
     */
    @Override
    public void onChangeFilter(@NonNull List<GPUImageFilter> filters, @NonNull BeamEditorSDK.FilterValues values, @NonNull UndoRedoType type) {
        Log.d(TAG, "onChangeFilter");
        switch (type) {
            case CHANGE_FILTER: {
                Log.d(TAG, "type CHANGE_FILTER");
                addFiltersToUndo(filters, values);
                break;
            }

            default:
                break;
        }
    }

    /**
     * Captures translation, scale and rotation but not the pivot, unlike movingView.
     */
    private void rememberTrasformStart(@NonNull View targetView) {
        currentTransformInfo = new TransformInfo();
        currentTransformInfo.left = targetView.getTranslationX();
        currentTransformInfo.top = targetView.getTranslationY();
        currentTransformInfo.scaleX = targetView.getScaleX();
        currentTransformInfo.scaleY = targetView.getScaleY();
        currentTransformInfo.rotation = targetView.getRotation();
    }

    private void clearTransformStart() {
        currentTransformInfo = null;
    }

    /**
     * Records a full snapshot of a text view with a null typeface; onChange uses it for
     * CHANGE_TEXT and CHANGE_TYPE_FACE_TEXT.
     */
    private void addChangeTypeFace(@NonNull View targetView, @NonNull UndoRedoType type) {
        BeamText beamText = getAllParamsFromTextView(targetView);
        beamText.setEvent(type);

        add(beamText);
    }

    private void addChangeTypeFace(Typeface aTypeface, @NonNull CustomCQTextView targetView, @NonNull UndoRedoType type) {
        BeamText text = getAllParamsFromTextView(targetView, aTypeface);
        text.setEvent(type);

        add(text);
    }

    private BeamText getAllParamsFromTextView(View targetView) {
        return getAllParamsFromTextView(targetView, null);
    }

    /**
     * Builds a BeamText with text, shape type, typeface, alpha and alignment, plus color and
     * transparency from the tag when it is present. The view must be a CustomCQTextView, or the
     * cast throws ClassCastException.
     */
    private BeamText getAllParamsFromTextView(View textView, Typeface aTypeface) {
        BeamText beamText = new BeamText();
        ViewData tag = (ViewData) textView.getTag();
        CustomCQTextView tView = (CustomCQTextView) textView;

        beamText.setTag(tag);
        beamText.setText(tView.getText().toString());
        beamText.setShapeType(tView.getType());
        beamText.setTypeface(aTypeface);
        beamText.setAlfa(tView.getAlpha());
        beamText.setAlign(tView.getTextAlignment());

        if (tag != null) {
            beamText.setColorSelected(tag.getColor());
            beamText.setTransparency(tag.getTransparency());
        }

        return beamText;
    }

    /**
     * Records only the new alignment and the tag; the other BeamText fields stay unset.
     */
    private void addChangeTextAlign(@NonNull CustomCQTextView targetView, int textAdditional, @NonNull UndoRedoType type) {
        BeamText beamText = new BeamText();
        ViewData tag = (ViewData) targetView.getTag();
        beamText.setTag(tag);
        beamText.setEvent(type);
        beamText.setAlign(textAdditional);

        add(beamText);
    }

    /**
     * Caps are stored as on only when textAdditional is 1; 0, 2 or any other value means off.
     */
    private void addChangeTextCaps(@NonNull CustomCQTextView targetView, int textAdditional, @NonNull UndoRedoType type) {
        BeamText beamText = new BeamText();
        ViewData tag = (ViewData) targetView.getTag();
        beamText.setTag(tag);
        beamText.setEvent(type);
        boolean allCaps = false;
        if (textAdditional == 1) {
            allCaps = true;
        }
        beamText.setAllCaps(allCaps);

        add(beamText);
    }

    /**
     * Records the raw shape value; the undo and redo paths act on 0, 1 and 2 and ignore anything
     * else.
     */
    private void addChangeTextPath(@NonNull CustomCQTextView targetView, int textAdditional, @NonNull UndoRedoType type) {
        BeamText beamText = new BeamText();
        ViewData tag = (ViewData) targetView.getTag();
        beamText.setTag(tag);
        beamText.setEvent(type);
        beamText.setShapeType(textAdditional);

        add(beamText);
    }

    /**
     * Stores only the tag and the edited string.
     */
    private void addChangeTextString(String editingText, @NonNull View targetView, @NonNull UndoRedoType type) {
        BeamText beamText = new BeamText();
        ViewData tag = (ViewData) targetView.getTag();
        beamText.setTag(tag);
        beamText.setEvent(type);
        beamText.setText(editingText);

        add(beamText);
    }

    /**
     * No tag is set; undoFilters matches filter entries on event alone.
     */
    private void addFiltersToUndo(List<GPUImageFilter> filters, BeamEditorSDK.FilterValues values) {
        BeamFilters beamFilters = new BeamFilters();
        beamFilters.setFilters(filters);
        beamFilters.setFilterValues(values);
        beamFilters.setEvent(UndoRedoType.CHANGE_FILTER);

        add(beamFilters);
    }

    /**
     * Records the transform at the end of a gesture, pivot included. The local TransformInfo
     * shadows the field of the same name, so the field is neither read nor set here.
     */
    private void movingView(@NonNull View targetView) {
        StackObject transformingObject = new StackObject();
        ViewData tag = (ViewData) targetView.getTag();

        transformingObject.setTag(tag);
        transformingObject.setEvent(UndoRedoType.CHANGE_MOVING_END);

        TransformInfo currentTransformInfo = new TransformInfo();
        currentTransformInfo.left = targetView.getTranslationX();
        currentTransformInfo.top = targetView.getTranslationY();
        currentTransformInfo.scaleX = targetView.getScaleX();
        currentTransformInfo.scaleY = targetView.getScaleY();
        currentTransformInfo.pivotX = targetView.getPivotX();
        currentTransformInfo.pivotY = targetView.getPivotY();
        currentTransformInfo.rotation = targetView.getRotation();

        transformingObject.setTransformInfo(currentTransformInfo);

        add(transformingObject);
    }

    /**
     * Reads transparency from the tag rather than the view; with a null tag the value stays unset
     * but the entry is still pushed.
     */
    private void addTransparency(@NonNull View targetView, @NonNull UndoRedoType transparency) {
        StackObject transparencyObject = new StackObject();
        transparencyObject.setTag((ViewData) targetView.getTag());
        transparencyObject.setEvent(transparency);

        if (targetView.getTag() != null) {
            transparencyObject.setTransparency(((ViewData) targetView.getTag()).getTransparency());
        }

        add(transparencyObject);
    }

    /**
     * Reads color from the tag; with a null tag the color stays unset but the entry is still
     * pushed.
     */
    private void addColor(@NonNull View targetView, @NonNull UndoRedoType color) {
        StackObject changeColor = new StackObject();
        changeColor.setTag((ViewData) targetView.getTag());
        changeColor.setEvent(color);

        if (targetView.getTag() != null) {
            changeColor.setColor(((ViewData) targetView.getTag()).getColor());
        }

        add(changeColor);
    }

    /**
     * Builds the typed entry for ADD and CHANGE_BORDER from the view's tag; a null tag or an
     * unlisted view type records nothing. The stored name, color and transparency are what later
     * undos read back.
     */
    private void changesView(View targetView, @NonNull UndoRedoType type) {
        ViewData tag = (ViewData) targetView.getTag();
        if (tag != null) {

            switch (tag.getViewType()) {
                case PICTURE: {
                    BeamPicture beamPicture = new BeamPicture(tag.getResourceName());
                    beamPicture.setTag(tag);
                    beamPicture.setEvent(type);
                    beamPicture.setAlfa(tag.getTransparency());
                    beamPicture.setColor(tag.getColor());

                    add(beamPicture);
                    break;
                }

                case EMOJI: {
                    BeamEmoji beamEmoji = new BeamEmoji(tag.getResourceName());
                    beamEmoji.setTag(tag);
                    beamEmoji.setEvent(type);
                    beamEmoji.setAlfa(tag.getTransparency());
                    beamEmoji.setColor(tag.getColor());

                    add(beamEmoji);
                    break;
                }
                case BORDER: {
                    BeamBorder beamBorder = new BeamBorder(tag.getResourceName());
                    beamBorder.setTag(tag);
                    beamBorder.setEvent(type);
                    beamBorder.setAlfa(tag.getTransparency());
                    // Borders store the tag's transparency in both alfa and transparency.
                    beamBorder.setTransparency(tag.getTransparency());
                    beamBorder.setColor(tag.getColor());

                    add(beamBorder);
                    break;
                }

                case TEXT: {

                    // Text takes the full snapshot, then the tag and event are set on it.
                    BeamText beamText = getAllParamsFromTextView(targetView);

                    beamText.setTag(tag);
                    beamText.setEvent(type);

                    add(beamText);
                    break;
                }

                default:
                    break;

            }
        }
    }

    /**
     * Records a DELETE entry so undo can rebuild the view. Pictures keep alpha and color, emoji
     * and borders keep only name and tag, and text keeps a full snapshot.
     */
    private void deletedView(View targetView) {
        ViewData tag = (ViewData) targetView.getTag();

        if (tag != null) {
            switch (tag.getViewType()) {
                case PICTURE: {
                    BeamPicture bPicture = new BeamPicture(tag.getResourceName());
                    bPicture.setTag(tag);
                    bPicture.setEvent(UndoRedoType.DELETE);
                    bPicture.setAlfa(tag.getTransparency());
                    bPicture.setColor(tag.getColor());

                    add(bPicture);
                    break;
                }

                case EMOJI: {
                    BeamEmoji beamEmoji = new BeamEmoji(tag.getResourceName());
                    beamEmoji.setTag(tag);
                    beamEmoji.setEvent(UndoRedoType.DELETE);

                    add(beamEmoji);
                    break;
                }

                case BORDER: {
                    BeamBorder beamBorder = new BeamBorder(tag.getResourceName());
                    beamBorder.setTag(tag);
                    beamBorder.setEvent(UndoRedoType.DELETE);

                    add(beamBorder);
                    break;
                }
                case TEXT: {
                    BeamText beamText = getAllParamsFromTextView(targetView);

                    beamText.setTag(tag);
                    beamText.setEvent(UndoRedoType.DELETE);

                    add(beamText);
                    break;
                }

                default:
                    break;
            }
        }
    }

    /**
     * Returns the live list itself, so changes made by the caller alter this manager's history.
     */
    public List<StackObject> getUndoList() {
        return mUndoList;
    }

    public List<StackObject> getRedoList() {
        return mRedoList;
    }

    /**
     * Replaces a list only when its argument is non-null, copying elements in the given order,
     * which must be newest first as add keeps them. The listener is then told the new counts.
     */
    public void setStacks(List<StackObject> undo, List<StackObject> redo) {
        if (undo != null) {
            mUndoList.clear();
            mUndoList.addAll(undo);
        }
        if (redo != null) {
            mRedoList.clear();
            mRedoList.addAll(redo);
        }

        if (onUndoRedoDoneListener != null) {
            onUndoRedoDoneListener.onUndoAdded(getUndoListSize(), getRedoListSize());
        }
    }

    /**
     * Walking from the end, a border entry whose name differs from the previous older border marks
     * that older one for removal, and every drawing entry but the newest is marked. Example,
     * newest first [Border B, Drawing 2, Border A, Drawing 1]: Drawing 1 and Border A are removed,
     * then Drawing 2 and Border B are replayed in that order.
     */
    public void redoStack(List<StackObject> undoList) {

        // Drop superseded borders and drawings, then replay the stack from the oldest entry
        List<StackObject> deleteObject = new ArrayList<>();
        StackObject prevBorder = null;
        StackObject prevDrawing = null;
        for (int i = undoList.size() - 1; i >= 0; i--) {
            StackObject o = undoList.get(i);
            if (o != null && o.getType().equals(BeamStackType.Border)) {
                if (prevBorder != null) {
                    if (!prevBorder.getName().equals(o.getName())) {
                        deleteObject.add(prevBorder);
                    }
                }
                prevBorder = o;
            }
            if (o != null && o.getType().equals(BeamStackType.Drawing)) {
                if (prevDrawing != null) {
                    deleteObject.add(prevDrawing);
                }
                prevDrawing = o;
            }
        }
        if (!deleteObject.isEmpty()) {
            // removeAll edits the caller's list, not mUndoList, and removes every element equal to
            // a marked one.
            undoList.removeAll(deleteObject);
        }

        // Replays through redoObject, so neither history list changes here.
        for (int i = undoList.size() - 1; i >= 0; i--) {
            redoObject(undoList.get(i));
        }
    }

    /**
     * True as soon as any entry has the Drawing stack type; false for an empty list.
     */
    public static boolean undoStackContainsDrawing(List<StackObject> undoList) {
        for (StackObject o : undoList) {
            if (o.getType().equals(BeamStackType.Drawing)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each callback receives the undo and redo list sizes after the change.
     */
    public interface OnUndoRedoDoneListener {
        void onUndoDone(int undoBtnCount, int redoBtnCount);

        void onUndoAdded(int undoBtnCount, int redoBtnCount);

        void onRedoDone(int undoBtnCount, int redoBtnCount);
    }

    /**
     * An Animation that sets the transformation matrix to one fixed Matrix on every frame,
     * ignoring interpolatedTime, so the target shows that matrix for the whole run.
     */
    public static class MyAnimation extends Animation {

        private Matrix matrix;

        public MyAnimation(Matrix matrix) {
            // Keeps the reference, so later changes to the passed Matrix show up in the following
            // frames.
            this.matrix = matrix;
        }

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // The set call overwrites the matrix whatever super left in it.
            t.getMatrix().set(matrix);
        }

    }
}
