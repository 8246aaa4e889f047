package com.evlefen.beam.services.datatransfer.upload.helper;

import android.bluetooth.BluetoothGattCharacteristic;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;
import com.evlefen.beam.services.datatransfer.OnBLEReadWriteCallback;
import com.evlefen.beam.util.Const;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Reads the ids of beams, then slide shows, then gifs from the device, one BLE request at a time.
 * Each completed read or write arrives in onReadWrite and issues the next request. The sequence
 * reports to the listener through dataLoaded or onFailure.
 */
public class ReadBeamContentHelper implements OnBLEReadWriteCallback {

    private static final String TAG = ReadBeamContentHelper.class.getSimpleName();

    private static final int STATE_READ_SERVICE_BEAMS_COUNT = 1;

    private static final int STATE_SET_BEAM_INDEX = 2;
    private static final int STATE_READ_SLIDE_SHOW_SERVICE_INSTANCES = 3;
    private static final int STATE_SET_SLIDE_SHOW_INSTANCES_IDLE = 4;
    private static final int STATE_READ_GIF_SERVICE_COUNT = 5;
    private static final int STATE_SET_GIF_INSTANCE_INDEX = 6;

    private static final int STATE_READ_BEAM_ID_AT_INDEX = 7;
    private static final int STATE_READ_SLIDE_SHOW_UNIQUE_ID = 8;
    private static final int STATE_READ_GIF_SERVICE_ID = 9;

    /**
     * Only reported in the failure message. Dispatch goes by characteristic UUID, not by this
     * state.
     */
    private int currentState;

    private BLEDataTransferHelper dataTransferHelper;
    private ReadBeamContentListener listener;

    /**
     * Slot indexes start at 0 and advance by one per id read, whether or not the slot was empty.
     */
    private int beamIndex;
    private int beamsNumber = 0;
    private int slideShowIndex;
    private int slideShowsNumber = 0;
    private int gifIndex;
    private int gifNumber = 0;

    /**
     * ids of all beams which are on the device
     */
    @NonNull
    private List<Long> dataOnDeviceIds = new ArrayList<>(0);
    @NonNull
    private List<Long> slideShowOnDeviceIds = new ArrayList<>(0);
    private List<Long> gifOnDeviceIds = new ArrayList<>(0);

    public ReadBeamContentHelper(BLEDataTransferHelper dataTransferHelper, ReadBeamContentListener listener) {
        this.dataTransferHelper = dataTransferHelper;
        this.listener = listener;
    }

    //region interface callbacks
    public void start() {
        // Use this once per instance. recycle nulls dataTransferHelper, so calling start after it
        // throws.
        Log.i(TAG, "--readServiceBeamsCount--");
        currentState = STATE_READ_SERVICE_BEAMS_COUNT;
        dataTransferHelper.readServiceBeamsCount(this);
    }

    @Override
    public void onReadWrite(BluetoothGattCharacteristic characteristic, int status) {
        Log.d(TAG, "onRead: " + characteristic.getUuid());

        // After recycle, late BLE callbacks are dropped here instead of dereferencing null.
        if(dataTransferHelper == null)
            return;

        if (characteristic.getUuid().equals(UUID.fromString(Const.GIF_COUNT_UUID))) {
            gifCountReceived(characteristic);
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.BEAMS_COUNT_UUID))) {
            handleBeamCountResponse(characteristic);
        } else if(characteristic.getUuid().equals(UUID.fromString(Const.BEAM_ID_AT_INDEX_UUID))) {
            handleBeamIdAtIndexResponse(characteristic);
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_INSTANCES_UUID))) {
            handleSlideShowInstancesResponse(characteristic);
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_UNIQUE_ID_UUID))) {
            handleSlideShowUniqueIdResponse(characteristic);
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.GIF_ID_UUID))) {
            handleGifIdResponse(characteristic);
        }

        Log.d(TAG, "onWrite: " + characteristic.getUuid());

        // Write confirmations carry no payload. These handlers act on the index stored in this
        // object.
        if(characteristic.getUuid().equals(UUID.fromString(Const.BEAM_INDEX_UUID))) {
            handleBeamIndexResponse();
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_INSTANCES_IDLE_UUID))) {
            handleSlideShowInstanceIdleResponse();
        } else if(characteristic.getUuid().equals(UUID.fromString(Const.GIF_INSTANCE_INDEX_UUID))) {
            handleGifInstanceIndexResponse();
        }
    }
    //endregion

    /**
     * Handle response after read beams number.
     * If read beams number is more then 0 try to read beams ids otherwise try to read slide shows
     * count.
     *
     * @param characteristic response beams count
     */
    private void handleBeamCountResponse(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--handleBeamCountResponse()--");
        // A UINT8 count, so 0 to 255.
        beamsNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Log.e(TAG, "beams on device: " + beamsNumber);
        if (beamsNumber > 0) {
            Log.i(TAG, "--setBeamIndex--" + beamIndex);
            currentState = STATE_SET_BEAM_INDEX;
            dataTransferHelper.setBeamIndex(beamIndex, true, false, this);
        } else {
            Log.e(TAG, "try to read slide shows count");
            Log.i(TAG, "--readSlideShowServiceInstances--");
            currentState = STATE_READ_SLIDE_SHOW_SERVICE_INSTANCES;
            dataTransferHelper.readSlideShowServiceInstances(this);
        }
    }

    /**
     * Handle response after read Beam id at index.
     * Exclude empty operation (int 0) or empty memory (-1).
     * After this read next beam id or, when all are read, slide shows count.
     *
     * @param characteristic response beam id
     */
    private void handleBeamIdAtIndexResponse(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--handleBeamIdAtIndexResponse()--");
        // getIntValue returns an int. A UINT32 of 0xFFFFFFFF therefore arrives as -1, the
        // empty-memory marker caught below, and any value above 0x7FFFFFFF becomes a negative
        // long.
        long id = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
        Log.e(TAG, "received id: " + id + " on: " + beamIndex);
        boolean isEmpty = id == 0 || id == -1;
        if (!isEmpty) {
            Log.e(TAG, "beam id: " + id);
            // Duplicates are skipped, so a repeated id does not count toward beamsNumber and
            // reading moves on to the next slot.
            if (!dataOnDeviceIds.contains(id))
                dataOnDeviceIds.add(id);
        }
        beamIndex++;
        Log.e(TAG, "already saved ids: " + dataOnDeviceIds.size());
        // beamIndex was already advanced, so this fires once slot MAX_BEAMS_COUNT_ON_DEVICE itself
        // has been read, after MAX + 1 reads in all. Example: with beamsNumber 2, slot 0 empty and
        // ids in slots 1 and 2, reading stops after three reads through the final else branch.
        if (beamIndex - 1 == Const.MAX_BEAMS_COUNT_ON_DEVICE) {
            Log.e(TAG, "read all slide shows");
            Log.i(TAG, "--readSlideShowServiceInstances--");
            currentState = STATE_READ_SLIDE_SHOW_SERVICE_INSTANCES;
            dataTransferHelper.readSlideShowServiceInstances(this);
        } else if (dataOnDeviceIds.size() < beamsNumber) {
            Log.e(TAG, "read all beams");
            Log.i(TAG, "--setBeamIndex--");
            currentState = STATE_SET_BEAM_INDEX;
            dataTransferHelper.setBeamIndex(beamIndex, false, false, this);
        } else {
            currentState = STATE_READ_SLIDE_SHOW_SERVICE_INSTANCES;
            dataTransferHelper.readSlideShowServiceInstances(this);
        }
    }

    /**
     * Handle response after read slide shows count.
     * If read slide shows number is more then 0 try to read slide show ids otherwise try to read
     * gifs count.
     *
     * @param characteristic response count
     */
    private void handleSlideShowInstancesResponse(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--handleSlideShowInstancesResponse()--");
        Log.e(TAG, "reading slide show ids");
        slideShowsNumber = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
        Log.e(TAG, "slide shows on device: " + slideShowsNumber);
        if (slideShowsNumber > 0) {
            Log.i(TAG, "--setSlideShowInstancesIdle--");
            currentState = STATE_SET_SLIDE_SHOW_INSTANCES_IDLE;
            dataTransferHelper.setSlideShowInstancesIdle(slideShowIndex, this);
        } else {
            Log.e(TAG, "try to read gif count");
            Log.i(TAG, "--readGifServiceCount--");
            currentState = STATE_READ_GIF_SERVICE_COUNT;
            dataTransferHelper.readGifServiceCount(this);
        }
    }

    /**
     * Handle response after read slide show id at index.
     * Exclude empty operation (int 0) or empty memory (-1).
     * After this read next slide show id or, when all are read, gif count.
     *
     * @param characteristic response slide show id
     */
    private void handleSlideShowUniqueIdResponse(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--handleSlideShowUniqueIdResponse()--");
        long id = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
        boolean isEmpty = id == 0 || id == -1;
        if (!isEmpty) {
            Log.e(TAG, "slide show id: " + id);
            if (!slideShowOnDeviceIds.contains(id))
                slideShowOnDeviceIds.add(id);
        }
        slideShowIndex++;
        // There is no slot cap here. The cap is checked when the index write is confirmed in
        // handleSlideShowInstanceIdleResponse.
        if (slideShowOnDeviceIds.size() < slideShowsNumber) {
            Log.i(TAG, "--setSlideShowInstancesIdle--");
            currentState = STATE_SET_SLIDE_SHOW_INSTANCES_IDLE;
            dataTransferHelper.setSlideShowInstancesIdle(slideShowIndex, this);
        } else {
            Log.i(TAG, "--readGifServiceCount--");
            currentState = STATE_READ_GIF_SERVICE_COUNT;
            dataTransferHelper.readGifServiceCount(this);
        }
    }

    /**
     * Handle response after read gifs count.
     * If read gifs number is more then 0 try to read gif ids otherwise finish reading content
     * ids from device.
     *
     * @param characteristic response gifs count
     */
    private void gifCountReceived(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--gifCountReceived()--");
        // This reads a raw signed byte rather than using getIntValue, so counts of 128 to 255 come
        // out negative and take the finish branch.
        gifNumber = characteristic.getValue()[0];
        Log.i(TAG, "gifNumber: " + gifNumber);
        if (gifNumber > 0) {
            Log.i(TAG, "--setGifInstanceIndex--");
            currentState = STATE_SET_GIF_INSTANCE_INDEX;
            dataTransferHelper.setGifInstanceIndex(gifIndex, this);
        } else {
            Log.e(TAG, "read all ids");
            finishReadingIds();
        }
    }

    /**
     * Handle response after read gif id at index.
     * Exclude empty operation (int 0) or empty memory (-1).
     * After this read next gif id or, when all are read, finish reading ids.
     *
     * @param characteristic response gif id
     */
    private void handleGifIdResponse(BluetoothGattCharacteristic characteristic) {
        Log.i(TAG, "--handleGifIdResponse()--");
        long id = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
        Log.e(TAG, "read gif id response: " + id);
        boolean isEmpty = id == 0 || id == -1;
        if (!isEmpty) {
            Log.e(TAG, "gif id: " + id);
            if (!gifOnDeviceIds.contains(id))
                gifOnDeviceIds.add(id);
        }
        gifIndex++;
        // As with slide shows, the slot cap is checked in handleGifInstanceIndexResponse.
        if (gifOnDeviceIds.size() < gifNumber) {
            Log.e(TAG, "try to read next gif id");
            Log.i(TAG, "--setGifInstanceIndex--");
            currentState = STATE_SET_GIF_INSTANCE_INDEX;
            dataTransferHelper.setGifInstanceIndex(gifIndex, this);
        } else {
            Log.e(TAG, "read all ids");
            finishReadingIds();
        }
    }

    /**
     * Handle response after set beam index.
     * If beam index does not exceed MAX_BEAMS_COUNT_ON_DEVICE and not all beam ids are read yet,
     * read the beam id at this index, otherwise read slide shows count.
     */
    private void handleBeamIndexResponse() {
        Log.i(TAG, "--handleBeamIndexResponse()--");
        // Past the cap no next request is sent, so the sequence ends without calling the listener.
        if (beamIndex <= Const.MAX_BEAMS_COUNT_ON_DEVICE) {
            if (dataOnDeviceIds.size() < beamsNumber) {
                Log.i(TAG, "--readServiceBeamIdAtIndex--");
                currentState = STATE_READ_BEAM_ID_AT_INDEX;
                dataTransferHelper.readServiceBeamIdAtIndex(this);
            } else {
                Log.i(TAG, "--readSlideShowServiceInstances--");
                currentState = STATE_READ_SLIDE_SHOW_SERVICE_INSTANCES;
                dataTransferHelper.readSlideShowServiceInstances(this);
            }
        }
    }

    /**
     * Handle response after set slide show index.
     * After this, we try to read slide show instance unique id, or gif count when all are read.
     */
    private void handleSlideShowInstanceIdleResponse() {
        Log.i(TAG, "--handleSlideShowInstanceIdleResponse()--");
        // Past the cap reading moves on to the gif count.
        if (slideShowIndex <= Const.MAX_SLIDE_SHOWS_COUNT_ON_DEVICE) {
            if (slideShowOnDeviceIds.size() < slideShowsNumber) {
                Log.i(TAG, "--readSlideShowServiceUniqueId--");
                currentState = STATE_READ_SLIDE_SHOW_UNIQUE_ID;
                dataTransferHelper.readSlideShowServiceUniqueId(this);
            } else {
                Log.i(TAG, "--readGifServiceCount--");
                currentState = STATE_READ_GIF_SERVICE_COUNT;
                dataTransferHelper.readGifServiceCount(this);
            }
        } else {
            Log.i(TAG, "--readGifServiceCount--");
            currentState = STATE_READ_GIF_SERVICE_COUNT;
            dataTransferHelper.readGifServiceCount(this);
        }
    }

    /**
     * Handle response after set gif index.
     * After this, we try to read gif id, or finish when all are read.
     */
    private void handleGifInstanceIndexResponse() {
        Log.i(TAG, "--handleGifInstanceIndexResponse()--");
        // Past the cap reading finishes with the ids read so far.
        if (gifIndex <= Const.MAX_GIF_COUNT_ON_DEVICE) {
            Log.e(TAG, "gif index: " + gifIndex);
            if (gifOnDeviceIds.size() < gifNumber) {
                Log.e(TAG, "read gif id");
                Log.i(TAG, "--readGifServiceId--");
                currentState = STATE_READ_GIF_SERVICE_ID;
                dataTransferHelper.readGifServiceId(this);
            } else {
                Log.e(TAG, "read all ids");
                finishReadingIds();
            }
        } else {
            Log.e(TAG, "read all ids");
            finishReadingIds();
        }
    }

    @Override
    public void onFailure(int errorCode) {
        // With a null listener, as after recycle, the failure goes unreported.
        if (listener != null)
            listener.onFailure(errorCode, "->CurrentState:" + currentState);
    }

    /**
     * Finish reading all beam, slideshow and gif ids from device
     */
    private void finishReadingIds() {
        Log.i(TAG, "--finishReadingIds()--");
        // print all ids
        Log.d(TAG, "beamNumber: " + beamsNumber);
        Log.d(TAG, "slideShowsNumber: " + slideShowsNumber);
        Log.d(TAG, "gifNumber: " + gifNumber);
        Log.d(TAG, "beams on device: ");
        for (Long id : dataOnDeviceIds) {
            Log.d(TAG, "id: " + id);
        }
        Log.d(TAG, "slide shows on device: ");
        for (Long id : slideShowOnDeviceIds) {
            Log.d(TAG, "slide show id: " + id);
        }
        Log.d(TAG, "gifs on device: ");
        for (Long id : gifOnDeviceIds) {
            Log.d(TAG, "gif id: " + id);
        }

        // This is the only path that reports success, and all three id lists are complete when it
        // runs.
        if(listener != null)
            listener.dataLoaded();
    }

    //region getters
    public int getBeamsNumber() {
        return beamsNumber;
    }

    public int getSlideShowsNumber() {
        return slideShowsNumber;
    }

    public int getGifNumber() {
        return gifNumber;
    }

    @NonNull
    public List<Long> getDataOnDeviceIds() {
        // Returns the live list, not a copy. recycle clears it and BeamContentIdsHelper appends to
        // it.
        return dataOnDeviceIds;
    }

    @NonNull
    public List<Long> getSlideShowOnDeviceIds() {
        return slideShowOnDeviceIds;
    }

    public List<Long> getGifOnDeviceIds() {
        return gifOnDeviceIds;
    }
    //endregion

    public void recycle() {
        // Resets the counters and empties the lists the getters returned, so anyone holding one of
        // those lists sees it empty.
        Log.i(TAG, "--resetBeamsIdRead()--");
        beamIndex = 0;
        beamsNumber = 0;
        slideShowsNumber = 0;
        slideShowIndex = 0;
        gifIndex = 0;
        gifNumber = 0;
        slideShowOnDeviceIds.clear();
        dataOnDeviceIds.clear();
        gifOnDeviceIds.clear();
        dataTransferHelper = null;
        listener = null;
    }

    public interface ReadBeamContentListener {
        void onFailure(int errorCode, String message);
        void dataLoaded();
    }
}
