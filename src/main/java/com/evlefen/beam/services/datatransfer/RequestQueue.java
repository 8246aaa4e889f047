/*
 * Serialises device requests so that only one at a time is handed to DataTransferManager. Callers
 * enqueue a typed request with an optional boxed payload. A request equal to one already listed is
 * dropped, and the first request added to an empty list is dispatched at once. The dispatched
 * request stays at the head until onRequestCompleted removes it, re-sorts the rest and dispatches
 * the new head. The queue therefore moves on only when onRequestCompleted is called once for each
 * dispatch.
 */
package com.evlefen.beam.services.datatransfer;

import android.util.Log;

import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.DataTransferRequest;

import java.util.Arrays;
import java.util.concurrent.CopyOnWriteArrayList;

public class RequestQueue {

    private final static String TAG = RequestQueue.class.getSimpleName();
    /**
     * Whenever the list is not empty, index 0 holds the request that is running, and later
     * additions are appended behind it to wait.
     */
    private CopyOnWriteArrayList<DataTransferRequest> requests = new CopyOnWriteArrayList<>();
    private DataTransferManager dataTransferManager;

    public RequestQueue(DataTransferManager dataTransferManager) {
        this.dataTransferManager = dataTransferManager;
    }

    /**
     * leaf.getUuid() is read for the log before enqueueing, so a null leaf throws
     * NullPointerException and nothing is queued.
     */
    public void transferContent(ContentLeaf leaf) {
        Log.d(TAG, "transferContent: " + leaf.getUuid());
        addRequest(DataTransferRequest.REQUEST_TRANSFER, leaf);
    }

    public void removeContent(ContentLeaf leaf) {
        Log.d(TAG, "removeContent: " + leaf.getUuid());
        addRequest(DataTransferRequest.REQUEST_REMOVE, leaf);
    }

    public void getWrittenTime() {
        Log.d(TAG, "getWrittenTime: ");
        addRequest(DataTransferRequest.REQUEST_WRITTEN_TIME);
    }

    public void getDeviceContent() {
        Log.d(TAG, "getDeviceContent: ");
        addRequest(DataTransferRequest.REQUEST_DEVICE_CONTENT);
    }

    void changePanicEnable(boolean isChecked) {
        Log.d(TAG, "changePanicEnable: ");
        // Boxing to Boolean selects the Boolean overload of addRequest, and validateRequestQueue
        // reads the value back with getAsBoolean.
        addRequest(DataTransferRequest.REQUEST_CHANGE_PANIC_ENABLE, new Boolean(isChecked));
    }

    void changePanicConfirmFlash(boolean isChecked) {
        Log.d(TAG, "changePanicConfirmFlash: ");
        addRequest(DataTransferRequest.REQUEST_CHANGE_PANIC_CONFIRM_FLASH, new Boolean(isChecked));
    }

    void sendPanicDelivered(boolean isChecked) {
        Log.d(TAG, "sendPanicDelivered: ");
        addRequest(DataTransferRequest.REQUEST_SEND_PANIC_DELIVERED, new Boolean(isChecked));
    }

    void changeScreenBrightness(int brightness) {
        Log.d(TAG, "changeScreenBrightness: ");
        // Values pass through unchecked, so any range limit is left to DataTransferManager.
        addRequest(DataTransferRequest.REQUEST_CHANGE_SCREEN_BRIGHNESS, new Integer(brightness));
    }

    void changeDimLevel(int dimLevel) {
        Log.d(TAG, "changeDimLevel: ");
        addRequest(DataTransferRequest.REQUEST_CHANGE_DIM_LEVEL, new Integer(dimLevel));
    }

    void setAutoDim(int value) {
        Log.d(TAG, "setAutoDim: ");
        addRequest(DataTransferRequest.REQUEST_CHANGE_AUTO_DIM, new Integer(value));
    }

    void setAutoOff(int value) {
        Log.d(TAG, "setAutoOff: ");
        addRequest(DataTransferRequest.REQUEST_CHANGE_AUTO_OFF, new Integer(value));
    }

    void setAutoAdjust(int value) {
        Log.d(TAG, "setAutoAdjust: ");
        addRequest(DataTransferRequest.REQUEST_CHANGE_AUTO_ADJUST, new Integer(value));
    }

    void bondReset() {
        Log.d(TAG, "bondReset: ");
        addRequest(DataTransferRequest.REQUEST_BOND_RESET);
    }

    public void getFreeSlots() {
        Log.d(TAG, "getFreeSlots: ");
        addRequest(DataTransferRequest.REQUEST_GET_FREE_SPACE);
    }

    public void activateContent(long id) {
        Log.d(TAG, "activateContent: ");
        // Long.valueOf selects the Long overload, which matches the getAsLong read in
        // validateRequestQueue.
        addRequest(DataTransferRequest.REQUEST_ACTIVATE_CONTENT, Long.valueOf(id));
    }

    /**
     * Type codes must match the cases in validateRequestQueue.
     */
    private void addRequest(int requestType, ContentLeaf leaf) {
        addRequestToQueue(new DataTransferRequest(requestType, leaf));
    }

    private void addRequest(int requestType, Boolean push) {
        addRequestToQueue(new DataTransferRequest(requestType, push));
    }

    private void addRequest(int requestType, Integer brightness) {
        addRequestToQueue(new DataTransferRequest(requestType, brightness));
    }

    private void addRequest(int requestType, Long id) {
        addRequestToQueue(new DataTransferRequest(requestType, id));
    }

    private void addRequest(int requestType) {
        // Requests without a payload carry null, so whether two of the same type count as
        // duplicates depends on DataTransferRequest.equals.
        addRequestToQueue(new DataTransferRequest(requestType, null));
    }

    private void addRequestToQueue(DataTransferRequest request) {
        // The duplicate check also covers the running head, so a request equal to the one still in
        // flight is dropped rather than queued again.
        if (!hasRequest(request)) {
            requests.add(request);
            // A size of 1 after adding means the list was empty and nothing is running, so
            // dispatch starts now. Example: a brightness change added to an empty queue gives size
            // 1 and is dispatched; auto-off added while it runs gives size 2 and waits for
            // onRequestCompleted.
            if (requests.size() == 1) {
                validateRequestQueue();
            }
        }
    }

    private boolean hasRequest(DataTransferRequest request) {
        // Linear scan with DataTransferRequest.equals; iterating the copy-on-write list walks a
        // snapshot, so adds made at the same time cannot disturb the loop.
        for (DataTransferRequest requestItem : requests) {
            if (requestItem.equals(request))
                return true;
        }
        return false;
    }

    /**
     * Sorts before picking the head, so the request that runs next is the smallest under
     * DataTransferRequest's natural order, not the oldest. A type with no case here runs nothing.
     */
    private void validateRequestQueue() {
        // An empty list dispatches nothing, and the queue stays idle until the next add.
        if (requests.size() > 0) {
            Log.d(TAG, "validateRequestQueue: " + requests.size());
            requestsSort(requests);
            // The head is read but not removed, so hasRequest still sees it and onRequestCompleted
            // removes it later.
            DataTransferRequest request = requests.get(0);
            // request type codes match the ones passed to addRequest above
            switch (request.getType()) {
                case DataTransferRequest.REQUEST_TRANSFER:
                    dataTransferManager.transferContent(request.getAsContentLeaf());
                    break;
                case DataTransferRequest.REQUEST_REMOVE:
                    dataTransferManager.removeContent(request.getAsContentLeaf());
                    break;
                case DataTransferRequest.REQUEST_WRITTEN_TIME:
                    dataTransferManager.getLastWrittenDate();
                    break;
                case DataTransferRequest.REQUEST_DEVICE_CONTENT:
                    dataTransferManager.getDeviceContent();
                    break;
                case DataTransferRequest.REQUEST_CHANGE_PANIC_ENABLE:
                    dataTransferManager.changePanicEnable(request.getAsBoolean());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_PANIC_CONFIRM_FLASH:
                    dataTransferManager.changePanicConfirmFlash(request.getAsBoolean());
                    break;
                case DataTransferRequest.REQUEST_SEND_PANIC_DELIVERED:
                    dataTransferManager.sendPanicDelivered(request.getAsBoolean());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_SCREEN_BRIGHNESS:
                    dataTransferManager.changeScreenBrightness(request.getAsInt());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_DIM_LEVEL:
                    dataTransferManager.changeDimLevel(request.getAsInt());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_AUTO_DIM:
                    dataTransferManager.setAutoDim(request.getAsInt());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_AUTO_OFF:
                    dataTransferManager.setAutoOff(request.getAsInt());
                    break;
                case DataTransferRequest.REQUEST_CHANGE_AUTO_ADJUST:
                    dataTransferManager.setAutoAdjust(request.getAsInt());
                    break;
                case DataTransferRequest.REQUEST_BOND_RESET:
                    dataTransferManager.bondReset();
                    break;
                case DataTransferRequest.REQUEST_GET_FREE_SPACE:
                    dataTransferManager.getFreeSlots();
                    break;
                case DataTransferRequest.REQUEST_ACTIVATE_CONTENT:
                    dataTransferManager.activateContent(request.getAsLong());
                    break;
            }
        }
    }

    private void requestsSort(CopyOnWriteArrayList<DataTransferRequest> requests) {
        Object[] objectContainer = requests.toArray();
        // Arrays.sort on objects uses their natural ordering, so each element must be Comparable
        // or a ClassCastException is thrown. The sort is stable, so requests that compare equal
        // keep their insertion order, oldest first.
        Arrays.sort(objectContainer);
        for (int i = 0; i < objectContainer.length; i++) {
            // Sorted elements are written back slot by slot into the same list instance that the
            // other methods use.
            requests.set(i, (DataTransferRequest) objectContainer[i]);
        }
    }

    public void onRequestCompleted() {
        Log.d(TAG, "onRequestCompleted");
        if (requests.size() > 0) {
            // remove(0) takes out the finished request: adds only append and no sort runs between
            // dispatch and completion, so the running request is still at index 0.
            requests.remove(0);
            Log.d(TAG, "requests: size after: " + requests.size());
            validateRequestQueue();
        } else {
            // A completion that arrives while the list is empty, for example after clearQueue,
            // only logs.
            Log.d(TAG, "requests queue is empty: ");
        }
    }

    public void clearQueue() {
        // Removes waiting requests and the running head alike, so the next add sees size 1 and
        // dispatches at once.
        requests.clear();
    }
}
