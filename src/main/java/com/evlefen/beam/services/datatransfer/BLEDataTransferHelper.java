/*
 * Sends reads and writes to the Bluetooth LE characteristics of a connected device and routes each
 * GATT result to whichever callback issued the latest request. Each public request method first
 * stores its callback with setActiveCallback and bumps a request counter, then reads or writes one
 * characteristic; the host relays the platform GATT callbacks into onCharacteristicRead,
 * onCharacteristicWrite and onDescriptorWrite, which forward them to that callback. Transfer steps
 * go to a single control characteristic, while bulk chunks and settings go to their own
 * characteristics. A handler-driven watchdog compares the request counter between checks and fails
 * the pending callbacks when no new request has been issued for a full interval. setGattAndAdapter
 * must be called before any request, or the request fails with code 2.
 */
package com.evlefen.beam.services.datatransfer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.bluetooth.BluetoothGattService;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;

import com.evlefen.beam.services.datatransfer.message.BeamIndexMessage;
import com.evlefen.beam.services.datatransfer.message.ChargingBeamIdMessage;
import com.evlefen.beam.services.datatransfer.message.EntityActivateMessage;
import com.evlefen.beam.services.datatransfer.message.EraseDeviceMessage;
import com.evlefen.beam.services.datatransfer.message.FrameCountMessage;
import com.evlefen.beam.services.datatransfer.message.FrameStartMessage;
import com.evlefen.beam.services.datatransfer.message.InstanceIndexMessage;
import com.evlefen.beam.services.datatransfer.message.RequestStartMessage;
import com.evlefen.beam.services.datatransfer.message.SegmentEndMessage;
import com.evlefen.beam.services.datatransfer.message.SegmentStartMessage;
import com.evlefen.beam.services.datatransfer.message.TransferEndMessage;
import com.evlefen.beam.services.datatransfer.message.TransferStartMessage;
import com.evlefen.beam.services.datatransfer.message.UniqueIdMessage;
import com.evlefen.beam.services.datatransfer.message.VerifyRegionMessage;
import com.evlefen.beam.util.ArrayHelper;
import com.evlefen.beam.util.Const;

import java.util.UUID;

/**
 * <p>Brief class description: This class is used to write and read
 * characteristics.
 */

public class BLEDataTransferHelper implements DataTransferProtocol {

    public final static String TAG = "DataTransferHelper";

    public final static String TAG_AX = "D-ax";

    public final static String TAG_AX_STATE = "STATE-ax";

    /**
     * Interval in milliseconds between watchdog checks; a stall is reported between one and two
     * intervals (5 to 10 seconds) after the last request was issued.
     */
    private static final long RETRY_DELAY = 5000L;

    /**
     * Holds the step code of the most recent transfer request, read back through getWriteState.
     * Only some request methods assign it, so methods such as setFrameCount or the read methods
     * leave the previous value in place.
     */
    public int WRITE_RESULT;

    /**
     * Step codes stored in WRITE_RESULT; the same code can stand for several methods, for example
     * SEND_CONTENT_ID for the GIF id, slide show id and beam index writes.
     */
    public static final int REQUEST_TRANSFER = 0;
    public static final int START_TRANSFER = 1;
    public static final int SEGMENT_SIZE = 2;
    public static final int START_SEGMENT = 3;
    public static final int TRANSFER_CHUNK = 4;
    public static final int END_SEGMENT = 5;
    public static final int VERIFY_REGION = 6;
    public static final int END_TRANSFER = 7;
    public static final int START_FRAME_TRANSFER = 8;
    public static final int END_GIF_TRANSFER = 9;
    public static final int SEND_CONTENT_ID = 10;

    /**
     * Both must be non-null before any request; each request path checks them and fails with code
     * 2 otherwise.
     */
    @Nullable
    protected BluetoothAdapter bluetoothAdapter;

    @Nullable
    protected BluetoothGatt bluetoothGatt;

    @Nullable
    private Handler handler;

    /**
     * Receives the result of the latest read or write; each new request replaces it, so a late
     * GATT result for an earlier request is delivered to the newer callback.
     */
    @Nullable
    private OnBLEReadWriteCallback activeCallback;

    /**
     * Receives descriptor write results and watchdog timeouts; kept separately from activeCallback
     * so that data requests do not replace it.
     */
    @Nullable
    private OnBLEDescriptorCallback descriptorCallback;

    /**
     * Counts issued requests, not completed ones; most requests add 2 (once in setActiveCallback
     * and once just before the GATT call), and the watchdog only checks whether it changed.
     */
    private int currentRequestNumber;

    /**
     * Snapshot of currentRequestNumber taken at the previous watchdog check.
     */
    private int lastCheckRequestNumber;


    /**
     * Either argument may be null, which makes later requests fail with code 2 instead of touching
     * the GATT.
     */
    public void setGattAndAdapter(BluetoothGatt gatt, BluetoothAdapter adapter) {
        this.bluetoothGatt = gatt;
        this.bluetoothAdapter = adapter;
    }

    /**
     * Without a handler, startRetryTimer and stopRetryTimer do nothing and no timeout is ever
     * reported.
     */
    public void setHandler(Handler handler) {
        Log.d(TAG, "setHandler");
        this.handler = handler;
    }

    /**
     * Calling this twice queues two pending checks; stopRetryTimer removes both because
     * removeCallbacks drops every post of the same runnable.
     */
    public void startRetryTimer() {
        Log.d(TAG, "startRetryTimer");
        if (handler != null) {
            handler.postDelayed(runnable, RETRY_DELAY);
        }
    }

    /**
     * Cancels any queued check; call it when a transfer completes, otherwise the watchdog fails
     * the callbacks once requests stop arriving.
     */
    public void stopRetryTimer() {
        Log.d(TAG, "stopRetryTimer");
        if (handler != null) {
            handler.removeCallbacks(runnable);
        }
    }

    // Fails the pending request if no new request was issued since the last check
    private void checkForTimeout() {
        Log.d(TAG, "checkForTimeout");
        // Example: the counter is 6 at one check, so lastCheckRequestNumber becomes 6 and a new
        // check is queued; if no request is issued within the next 5 seconds, the counter is still
        // 6, both callbacks get onFailure(1) and the watchdog stops. This happens even when the
        // last request succeeded.
        if (currentRequestNumber == lastCheckRequestNumber) {
            Log.d(TAG, "Timeout!!!");
            if (activeCallback != null) {
                activeCallback.onFailure(1);
            }
            if (descriptorCallback != null) {
                descriptorCallback.onFailure(1);
            }
            stopRetryTimer();
        } else {
            // Progress was made, so take a new snapshot and check again after another interval;
            // the watchdog keeps rescheduling itself only from this branch.
            lastCheckRequestNumber = currentRequestNumber;
            handler.postDelayed(runnable, RETRY_DELAY);
        }
    }

    /**
     * A single shared instance, so removeCallbacks in stopRetryTimer can find every post made by
     * startRetryTimer and checkForTimeout.
     */
    Runnable runnable = () -> checkForTimeout();

    /**
     * Returns the step code of the last request that set WRITE_RESULT, not a GATT status.
     */
    public int getWriteState(){
        return WRITE_RESULT;
    }

    /**
     * Reports a local failure to the current callback and then drops it, so a later stray GATT
     * result is not delivered to it. Codes used in this class: 2 for no adapter or GATT, 3 for a
     * missing service, 4 for a read that could not start, and 5 for stopTransfer.
     */
    private void onDataInterruption(int state) {
        if (activeCallback != null) {
            activeCallback.onFailure(state);
            activeCallback = null;
        }
    }

    /**
     * Starts an asynchronous read; the value reaches the caller later through
     * onCharacteristicRead, not through this method.
     */
    protected void readCharacteristics(@NonNull String serviceUUID, @NonNull String uuidCharacteristic) {

        Log.i(TAG_AX, "--readCharacteristics()--");
        Log.i(TAG_AX, "characteristic: " + CharacteristicNameDetector.detect(uuidCharacteristic));
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }
        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }
        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(UUID.fromString(uuidCharacteristic));
        // The counter is bumped before the read is attempted, so a failed attempt still counts as
        // progress for the watchdog.
        currentRequestNumber++;
        // readCharacteristic returns false when the platform cannot start the read, for example
        // while another GATT operation is still pending, and that case is reported as code 4.
        if (characteristic == null || !bluetoothGatt.readCharacteristic(characteristic)) {
            Log.e(TAG, "Failed to read characteristic");
            onDataInterruption(4);
            return;
        }
        characteristic.getValue();
    }


    /**
     * The host must call this from its GATT callback; the status is passed through unchanged for
     * the callback to interpret.
     */
    public void onCharacteristicRead(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {
        if (activeCallback != null) {
            activeCallback.onReadWrite(characteristic, status);
        }
    }

    /**
     * Writes value to a characteristic found by service and characteristic UUID. The outcome
     * arrives asynchronously through onCharacteristicWrite.
     */
    protected void writeCharacteristic(@NonNull String serviceUUID, @NonNull String uuidCharacteristic, byte[] value) {

        Log.w(TAG_AX, "--writeCharacteristic()--");

        Log.i(TAG_AX, "characteristic: " + CharacteristicNameDetector.detect(uuidCharacteristic)
                + " length: " + value.length + " value: " + String.format("%2b", value));

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }

        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(serviceUUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(uuidCharacteristic));

        characteristic.setValue(value);
        // Counted just before the write is queued so the watchdog sees activity for this request.
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);
    }


    /**
     * Forwards the write result to the active callback. This is how each transfer step learns that
     * its write was acknowledged.
     */
    public void onCharacteristicWrite(BluetoothGatt gatt, BluetoothGattCharacteristic characteristic, int status) {

        // Detailed logging is skipped for the chunk and control characteristics, which carry the
        // bulk of the transfer traffic.
        if (!Const.DATA_TRANSFER_UUID.equalsIgnoreCase(characteristic.getUuid().toString()) && !Const.DATA_CONTROL_UUID.equalsIgnoreCase(characteristic.getUuid().toString())) {
            Log.i(TAG_AX, "--onCharacteristicWrite()--" + " value: " + String.format("%2b", characteristic.getValue()));
            Log.i(TAG_AX, "characteristic: " + CharacteristicNameDetector.detect(characteristic));
            Log.i(TAG_AX, "value: " + String.format("%2b", characteristic.getValue()));
        }

        if (activeCallback != null) {
            activeCallback.onReadWrite(characteristic, status);
        }
    }

    /**
     * Every transfer protocol step (request, start, frame start, segment start and end, region
     * verification, transfer end) is written here, to the control characteristic of the data
     * transfer service; only the message bytes differ.
     */
    private void writeControlCharacteristic(byte[] value) {

        Log.i(TAG_AX, "--writeControlCharacteristic()--");

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }

        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(Const.DATA_TRANSFER_SERVICE_UUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.DATA_CONTROL_UUID));

        characteristic.setValue(value);
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);

    }

    /**
     * Notifications are only logged here; nothing is forwarded to activeCallback or
     * descriptorCallback.
     */
    public void onCharacteristicChanged(@NonNull BluetoothGatt gatt, @NonNull BluetoothGattCharacteristic characteristic, int status) {

        Log.e(TAG_AX, "--onCharacteristicChanged()--");
        Log.i(TAG_AX, "characteristic: " + CharacteristicNameDetector.detect(characteristic));
        Log.i(TAG_AX, "code: " + status);

    }

    public void onDescriptorWrite(BluetoothGattDescriptor descriptor, int status) {

        Log.i(TAG_AX, "--onDescriptorWrite()--");

        // Status 0 is the GATT success code. Other statuses are dropped without a callback, so the
        // caller only learns of them through the watchdog timeout.
        if (status == 0) {
            Log.i(TAG_AX, "--withUUID--" + descriptor.getUuid().toString());
            if (descriptorCallback != null) {
                descriptorCallback.onReceived(descriptor, status);
            }
        }

    }

    /**
     * Every request goes through here before issuing its GATT operation, replacing the previous
     * callback and advancing the counter.
     */
    private void setActiveCallback(OnBLEReadWriteCallback callback) {
        this.activeCallback = callback;
        currentRequestNumber++;
    }

    /**
     * Writes the encoded content id to the activate entity characteristic of the settings service;
     * the result arrives through onCharacteristicWrite.
     */
    @Override
    public void activateEntity(long contentId, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.d(TAG_AX, "--activateEntity()-- contentId: " + contentId);
         writeCharacteristic(Const.BEAM_SETTINGS_UUID,
                Const.ACTIVATE_ENTITY_UUID,
                new EntityActivateMessage(contentId).getResult());
    }

    /**
     * Does not call setActiveCallback, so the write result goes to whichever callback the previous
     * request left active, or to none if it was cleared.
     */
    @Override
    public void eraseDevice() {
        Log.i(TAG_AX, "--eraseDevice()--");
         writeCharacteristic(Const.BEAM_SETTINGS_UUID,
                Const.BRIGHTNESS_UUID,
                new EraseDeviceMessage().getResult());
    }


    /**
     * Enables notifications on the control characteristic in two steps: it turns them on in the
     * local GATT client and then writes the enable value to the descriptor on the device. The
     * descriptor write result arrives through onDescriptorWrite.
     */
    @Override
    public void initDescriptorNotification(OnBLEDescriptorCallback callback) {

        Log.w(TAG_AX, "--initDescriptorNotification()--");

        // Failure here is reported to activeCallback, not to the descriptor callback passed in,
        // which has not been stored yet.
        if (bluetoothAdapter == null || bluetoothGatt == null) {
            onDataInterruption(2);
            return;
        }

        // Stored before the service lookup, so a timeout can still reach this callback even if the
        // lookup below fails.
        descriptorCallback = callback;

        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(Const.DATA_TRANSFER_SERVICE_UUID));
        // Returns silently with no callback, leaving only the watchdog to report the failure.
        if (mCustomService == null) {
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.DATA_CONTROL_UUID)
        );

        // Notifications also need the descriptor write below; this call only changes local state.
        bluetoothGatt.setCharacteristicNotification(characteristic, true);

        if (UUID.fromString(Const.DATA_CONTROL_UUID).equals(characteristic.getUuid())) {
            BluetoothGattDescriptor descriptor = characteristic.getDescriptor(
                    UUID.fromString(Const.DATA_CONTROL_DESCRIPTOR_UUID)
            );
            // Writing ENABLE_NOTIFICATION_VALUE to the client configuration descriptor is what
            // asks the device to start sending notifications.
            descriptor.setValue(BluetoothGattDescriptor.ENABLE_NOTIFICATION_VALUE);
            bluetoothGatt.writeDescriptor(descriptor);
        }

    }

    /**
     * Only stops forwarding descriptor results; notifications on the device stay enabled.
     */
    @Override
    public void unregisterDescriptorNotification() {
        descriptorCallback = null;
    }

    /**
     * Reads the segment size characteristic; the caller gets the raw value in onCharacteristicRead
     * and must parse it.
     */
    @Override
    public void getSegmentSize(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--getSegmentSize()--");
        Log.e(this.getClass().getCanonicalName(), "get segment size");
        Log.i(TAG_AX_STATE, "SEGMENT_SIZE");

        // Set before the adapter checks, so getWriteState reports SEGMENT_SIZE even when the read
        // fails.
        WRITE_RESULT = SEGMENT_SIZE;

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }

        BluetoothGattService mCustomService = bluetoothGatt.getService(
                UUID.fromString(Const.DATA_TRANSFER_SERVICE_UUID));

        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic =
                mCustomService.getCharacteristic(UUID.fromString(Const.SEGMENT_SIZE_UUID));
        // The counter advances even if the read below cannot start.
        currentRequestNumber++;
        if (!bluetoothGatt.readCharacteristic(characteristic)) {
            Log.e(TAG, "Failed to read characteristic");
            onDataInterruption(4);
        }
    }

    /**
     * Writes one chunk, unchanged, to the data transfer characteristic. The caller must size
     * chunks to fit and wait for onCharacteristicWrite before sending the next one, since each
     * call replaces the active callback.
     */
    @Override
    public void transferChunk(byte[] currentChunk, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        WRITE_RESULT = TRANSFER_CHUNK;

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }

        BluetoothGattService mCustomService = bluetoothGatt.getService(

                UUID.fromString(Const.DATA_TRANSFER_SERVICE_UUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.DATA_TRANSFER_UUID));

        characteristic.setValue(currentChunk);
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * First step of a transfer: sends the request start message on the control characteristic.
     */
    @Override
    public void requestStart(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--requestStart()--");
        Log.i(TAG_AX_STATE, "REQUEST_TRANSFER");

        WRITE_RESULT = REQUEST_TRANSFER;

         writeControlCharacteristic(new RequestStartMessage().getResult());

    }

    /**
     * Announces the content type, total size and content id before any segments are sent.
     */
    @Override
    public void startTransfer(byte type, int size, long contentId, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--startTransfer()--");
        Log.i(TAG_AX_STATE, "START_TRANSFER");

        WRITE_RESULT = START_TRANSFER;

         writeControlCharacteristic(new TransferStartMessage(type, size, contentId).getResult());

    }

    /**
     * Frame variant of startTransfer for animations, which also passes the frame index and frame
     * count.
     */
    @Override
    public void startFrameTransfer(byte type, int size, long gifId, int index, int count, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--startFrameTransfer()--");
        Log.i(TAG_AX_STATE, "START_FRAME_TRANSFER");

        WRITE_RESULT = START_FRAME_TRANSFER;

         writeControlCharacteristic(new FrameStartMessage(type, size, gifId, index, count).getResult());
    }

    /**
     * Opens the segment with the given index; chunks for it follow through transferChunk.
     */
    @Override
    public void startSegment(int index, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--startSegment()--");
        Log.i(TAG_AX_STATE, "START_SEGMENT");

        WRITE_RESULT = START_SEGMENT;

         writeControlCharacteristic(new SegmentStartMessage(index).getResult());

    }

    /**
     * Closes the current segment and sends its hash, so the device can check what it received.
     */
    @Override
    public void endSegment(byte[] hash, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--endSegment()--");
        Log.i(TAG_AX_STATE, "END_SEGMENT");

        WRITE_RESULT = END_SEGMENT;

         writeControlCharacteristic(new SegmentEndMessage(hash).getResult());
    }

    /**
     * Sends a region index with its hash for the device to verify.
     */
    @Override

    public void verifyRegion(int index, byte[] hash, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--verifyRegion()--");
        Log.i(TAG_AX_STATE, "VERIFY_REGION");

        WRITE_RESULT = VERIFY_REGION;

         writeControlCharacteristic(new VerifyRegionMessage(index, hash).getResult());
    }

    /**
     * Ends a normal transfer with the default end message.
     */
    @Override
    public void endTransfer(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--endTransfer() A--");

        Log.i(TAG_AX_STATE, "END_TRANSFER");

        WRITE_RESULT = END_TRANSFER;

         writeControlCharacteristic(new TransferEndMessage().setDefault().getResult());

    }

    /**
     * Ends a single animation frame; it shares the END_TRANSFER step code with endTransfer and
     * differs only in the type byte set on the end message.
     */
    @Override
    public void endTransferGifFrame(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--endTransfer() B--");

        Log.i(TAG_AX_STATE, "END_TRANSFER");

        WRITE_RESULT = END_TRANSFER;

         writeControlCharacteristic(new TransferEndMessage().setType((byte) 1).getResult());

    }

    /**
     * Ends the whole animation transfer, using a GIF-typed end message and the END_GIF_TRANSFER
     * step code.
     */
    @Override
    public void endGifTransfer(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--endGifTransfer()--");

        Log.i(TAG_AX_STATE, "END_GIF_TRANSFER");

        WRITE_RESULT = END_GIF_TRANSFER;

         writeControlCharacteristic(new TransferEndMessage().setTypeGif().getResult());

    }

    /**
     * Writes the frame count to the GIF service; it leaves WRITE_RESULT unchanged.
     */
    @Override
    public void setFrameCount(int count, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setFrameCount()--");
         writeCharacteristic(Const.GIF_SERVICE_UUID, Const.FRAME_COUNT_UUID, new FrameCountMessage(count).getResult());
    }

    /**
     * Writes the GIF unique id and marks the step as SEND_CONTENT_ID.
     */
    @Override
    public void setGifUniqueId(long gifId, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setGifUniqueId()--");
        Log.i(TAG_AX_STATE, "SEND_CONTENT_ID");

        WRITE_RESULT = SEND_CONTENT_ID;

         writeCharacteristic(Const.GIF_SERVICE_UUID, Const.GIF_ID_UUID, new UniqueIdMessage(gifId).getResult());
    }

    /**
     * Writes the GIF instance index to the GIF service; it leaves WRITE_RESULT unchanged.
     */
    @Override
    public void setGifInstanceIndex(int index, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setGifInstanceIndex()--");
         writeCharacteristic(Const.GIF_SERVICE_UUID, Const.GIF_INSTANCE_INDEX_UUID, new InstanceIndexMessage(index).getResult());
    }

    /**
     * The interval is encoded with ArrayHelper.toBytes using 2 as its second argument, compared
     * with 1 for the idle percentage and 4 for the config id.
     */
    @Override
    public void setSlideShowExpressionInterval(int intervalInMillis, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setSlideShowExpressionInterval()--");
         writeCharacteristic(Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_SHOW_EXPRESION_INTERVAL_UUID, ArrayHelper.toBytes(intervalInMillis, 2));
    }

    /**
     * Writes the encoded charging beam id to the slide show service, routing the result to the
     * given callback.
     */
    public void setSlideShowChargingBeamId(long beamId, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setSlideShowChargingBeamId()--");
         writeCharacteristic(Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_SHOW_CHARGING_BEAM_UUID, new ChargingBeamIdMessage(beamId).getResult());
    }

    /**
     * Writes the percentage with ArrayHelper.toBytes and 1 as its second argument.
     */
    @Override
    public void setSlideShowInstancesIdle(int instancesPercentage, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setSlideShowInstancesIdle()--");
         writeCharacteristic(Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_SHOW_INSTANCES_IDLE_UUID, ArrayHelper.toBytes(instancesPercentage, 1));
    }

    /**
     * Writes the caller's id bytes unchanged to the slide show unique id characteristic. It
     * repeats the steps of writeCharacteristic inline and marks the step as SEND_CONTENT_ID.
     */
    @Override
    public void setSlideShowId(byte[] currentSlideShowId, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        WRITE_RESULT = SEND_CONTENT_ID;

        Log.i(TAG_AX, "--setSlideShowId()--");
        Log.i(TAG_AX_STATE, "SEND_CONTENT_ID");


        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }


        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(
                Const.SLIDE_SHOW_SERVICE_UUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.SLIDE_SHOW_UNIQUE_ID_UUID));


        characteristic.setValue(currentSlideShowId);
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Writes the index bytes unchanged to the slide show image index characteristic; it leaves
     * WRITE_RESULT unchanged.
     */
    @Override
    public void setSlideShowImageIndex(byte[] index, OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);

        Log.i(TAG_AX, "--setSlideShowImageIndex()--");

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }


        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(
                Const.SLIDE_SHOW_SERVICE_UUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.SLIDE_SHOW_IMAGE_INDEX_UUID));


        characteristic.setValue(index);
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * Writes the image id bytes unchanged to the slide show image id characteristic; it leaves
     * WRITE_RESULT unchanged.
     */
    @Override
    public void setSlideShowImageID(byte[] currentImageId, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);

        Log.i(TAG_AX, "--setSlideShowImageID()--");

        if (bluetoothAdapter == null || bluetoothGatt == null) {
            Log.w(TAG, "[ERROR] BluetoothAdapter not initialized");
            onDataInterruption(2);
            return;
        }


        BluetoothGattService mCustomService = bluetoothGatt.getService(UUID.fromString(
                Const.SLIDE_SHOW_SERVICE_UUID));
        if (mCustomService == null) {
            Log.e(TAG, "Custom BLE Service not found");
            onDataInterruption(3);
            return;
        }

        BluetoothGattCharacteristic characteristic = mCustomService.getCharacteristic(
                UUID.fromString(Const.SLIDE_SHOW_IMAGE_ID_UUID));


        characteristic.setValue(currentImageId);
        currentRequestNumber++;
        bluetoothGatt.writeCharacteristic(characteristic);

    }

    /**
     * Writes the beam index together with its two flags, encoded by BeamIndexMessage, to the
     * static service, and marks the step as SEND_CONTENT_ID.
     */
    @Override
    public void setBeamIndex(int beamIndex, boolean isServiceBeam, boolean isBeamHighlighted, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setBeamIndex()--");
        Log.i(TAG_AX_STATE, "SEND_CONTENT_ID");

        WRITE_RESULT = SEND_CONTENT_ID;

         writeCharacteristic(Const.STATIC_SERVICE_UUID, Const.BEAM_INDEX_UUID, new BeamIndexMessage(beamIndex, isServiceBeam, isBeamHighlighted).getResult());
    }

    /**
     * Writes the config id with ArrayHelper.toBytes and 4 as its second argument.
     */
    @Override
    public void setSettingsConfigId(int configID, OnBLEReadWriteCallback callback) {
        setActiveCallback(callback);
        Log.i(TAG_AX, "--setSettingsConfigId()--");
         writeCharacteristic(Const.BEAM_SETTINGS_UUID, Const.CONFIG_ID_UUID, ArrayHelper.toBytes(configID, 4));
    }

    /**
     * Each read method below follows the same pattern: it replaces the active callback and starts
     * one read, and the raw value arrives in onCharacteristicRead.
     */
    @Override
    public void readSettingsConfigId(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readSettingsConfigId()--");
        readCharacteristics(Const.BEAM_SETTINGS_UUID, Const.CONFIG_ID_UUID);
    }

    @Override
    public void readSettingsFreeSpace(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readSettingsFreeSpace()--");
        readCharacteristics(Const.BEAM_SETTINGS_UUID, Const.FREE_SPACE_UUID);
    }

    @Override
    public void readServiceBeamsCount(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readServiceBeamsCount()--");
        readCharacteristics(Const.STATIC_SERVICE_UUID, Const.BEAMS_COUNT_UUID);
    }


    @Override
    public void readServiceBeamIdAtIndex(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readServiceBeamIdAtIndex()--");
        readCharacteristics(Const.STATIC_SERVICE_UUID, Const.BEAM_ID_AT_INDEX_UUID);
    }


    @Override
    public void readSlideShowServiceInstances(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readSlideShowServiceInstances()--");
        readCharacteristics(Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_SHOW_INSTANCES_UUID);
    }

    @Override
    public void readSlideShowServiceUniqueId(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readSlideShowServiceUniqueId()--");
        readCharacteristics(Const.SLIDE_SHOW_SERVICE_UUID, Const.SLIDE_SHOW_UNIQUE_ID_UUID);
    }


    @Override
    public void readGifServiceCount(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readGifServiceCount()--");
        readCharacteristics(Const.GIF_SERVICE_UUID, Const.GIF_COUNT_UUID);
    }

    @Override
    public void readGifServiceId(OnBLEReadWriteCallback callback) {

        setActiveCallback(callback);
        Log.i(TAG_AX, "--readGifServiceId()--");
        readCharacteristics(Const.GIF_SERVICE_UUID, Const.GIF_ID_UUID);
    }


    /**
     * Aborts from the caller's side by failing the active callback with code 5. It does not stop
     * the watchdog or cancel a GATT operation already in progress.
     */
    public void stopTransfer() {
        onDataInterruption(5);
    }

    /**
     * Drops both callbacks without notifying them, so pending results are discarded; the watchdog
     * keeps running until stopRetryTimer is called.
     */
    public void clearReferences() {
        activeCallback = null;
        descriptorCallback = null;
    }


}
