/*
 * Uploads one image, or one animation frame, to a BLE device as a state machine driven by
 * callbacks. start or startGif opens the exchange, and each finished characteristic operation
 * returns through onReadWrite. There the characteristic UUID and the write state of
 * dataTransferHelper choose the next step: start the transfer, read the segment size, split the
 * image into segments and each segment into chunks, send the chunks, close each segment, then
 * verify the region and notify the listener. Every outgoing step is scheduled on one Timer, with a
 * delay chosen by the step before it. setData must come before start, and recycle ends the
 * helper's use.
 */
package com.evlefen.beam.services.datatransfer.upload.helper;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;
import com.evlefen.beam.services.datatransfer.OnBLEReadWriteCallback;
import com.evlefen.beam.util.ArrayHelper;
import com.evlefen.beam.util.Const;

import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class SlotUploadHelper implements OnBLEReadWriteCallback {
    private static final String TAG = "SlotUploadHelper";

    public interface SlotUploadListener {
        void onEndSlotTransfer();

        void onFailure(int status, String message);
    }

    private BLEDataTransferHelper dataTransferHelper;
    private SlotUploadListener listener;
    /**
     * Collects every logged step, so a failure report carries the trail of steps reached before
     * the error.
     */
    private StringBuilder errorStackBuilder;

    private int segmentSize;

    /**
     * Both arrays are rebuilt during the upload: segments when the device reports its segment
     * size, chunks each time a segment starts.
     */
    private byte[][] segments;         // segments layer
    private byte[][] chunks;           // chunks layer

    // iterators
    private int segmentIndex = 0;
    private int currentSegment = 0;
    private int currentChunk = 0;

    private boolean isLastSegment = false;
    private boolean isLastChunk = false;

    private byte fileType;
    private int imageSize;
    private long uniqueId;

    private byte[] imageBytes;

    public static final int DELAY_SEGMENT_END = 250;
    private static final int DELAY_SEGMENT_SIZE = 100;
    private static final int DELAY_SINGLE_CHUNK = 4;
    private static final int DELAY_FIFTH_CHUNK = 10;

    /**
     * Delay in ms for the next scheduled step. Each scheduler uses the current value, then sets it
     * for the step that follows, so a pause depends on what came just before. It starts at 0, so
     * the first step scheduled after construction runs at once, and setData does not reset it.
     */
    private int nextDelay = 0;

    /**
     * A single timer thread, so scheduled BLE calls run one at a time rather than concurrently.
     */
    private Timer delayTimer;

    public SlotUploadHelper(final BLEDataTransferHelper dataTransferHelper, SlotUploadListener listener) {
        this.dataTransferHelper = dataTransferHelper;
        this.listener = listener;
        this.errorStackBuilder = new StringBuilder();
        this.delayTimer = new Timer();
    }

    /**
     * Must be called before start or startGif. It resets the segment and chunk cursors so the
     * helper can be reused for a new image, but leaves nextDelay as the last upload set it.
     */
    public void setData(byte fileType, int imageSize, long uniqueId, byte[] imageBytes) {
        this.fileType = fileType;
        this.imageSize = imageSize;
        this.uniqueId = uniqueId;
        this.imageBytes = imageBytes;

        segmentIndex = 0;
        currentSegment = 0;
        currentChunk = 0;
        isLastChunk = false;
        isLastSegment = false;
    }

    public void start() {
        log("start -> requestStart");
        dataTransferHelper.requestStart(this);
    }

    /**
     * On the animated path, the request-start and start-transfer replies go to dedicated
     * callbacks. Only the frame transfer begun by continueGif routes later replies into this
     * helper's onReadWrite.
     */
    public void startGif(final int frames, final int currentFrame, final int animationTime) {
        log("startGif -> requestStart: " + frames + " currentFrame: " + currentFrame);
        dataTransferHelper.requestStart(new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int operation) {
                if (characteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID))) {
                    startGifTransfer(frames, currentFrame, animationTime);
                }
            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "->startGif");
            }
        });
    }

    private void startGifTransfer(final int frames, final int currentFrame, final int animationTime) {
        log("startGifTransfer: " + currentFrame + " of " + frames);
        // The frame count is passed here in the size position of startTransfer; the image size is
        // sent per frame in continueGif.
        dataTransferHelper.startTransfer(fileType, frames, uniqueId, new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int operation) {
                if (characteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID))) {
                    continueGif(currentFrame, animationTime);
                }
            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "startGifTransfer");
            }
        });
    }

    /**
     * Public, so later frames can be started without repeating the request and transfer start. Its
     * replies reach slotUploadValidator, where the frame-start state leads to reading the segment
     * size.
     */
    public void continueGif(int currentFrame, int animationTime) {
        log("continueGif: " + currentFrame);
        dataTransferHelper.startFrameTransfer((byte) 1, imageSize, uniqueId, currentFrame, animationTime, this);
    }

    @Override
    public void onReadWrite(BluetoothGattCharacteristic characteristic, int operation) {
        slotUploadValidator(characteristic);
    }

    /**
     * Dispatches first on UUID, then on the write state, which marks the request that just
     * completed. Unmatched states and UUIDs are ignored, so nothing further is scheduled for them
     * and the upload stalls.
     */
    private void slotUploadValidator(BluetoothGattCharacteristic characteristic) {
        int writeState = dataTransferHelper.getWriteState();

        if (characteristic.getUuid().equals(UUID.fromString(Const.SEGMENT_SIZE_UUID))) {
            log("SEGMENT_SIZE -> Received");

            segmentSizeReceived(characteristic);
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID))) {
            if (writeState == 0) {
                log("REQUEST_TRANSFER -> startTransfer");

                dataTransferHelper.startTransfer(fileType, imageSize, uniqueId, this);
            } else if (writeState == 1) {
                log("START_TRANSFER -> getSegmentSize");

                getSegmentSize();
            } else if (writeState == 8) {
                log("START_FRAME_TRANSFER -> getSegmentSize");

                getSegmentSize();
            } else if (writeState == 3) {
                log("START_SEGMENT -> transferChunk");

                // The chunk list is rebuilt for the current segment right before its first chunk
                // is sent, so chunks always belong to segments[currentSegment].
                chunks = ArrayHelper.splitArray(segments[currentSegment], 20);
                transferChunk();
            } else if (writeState == 5) {
                log("END_SEGMENT");

                // After the last segment closes, the whole image is verified. Otherwise the cursor
                // moves on and segmentIndex grows by the length of the finished segment. With
                // segments of 400, 400 and 200 bytes, startSegment therefore receives 0, 400 and
                // 800.
                isLastSegment = currentSegment == (segments.length - 1);
                if (isLastSegment) {
                    isLastSegment = false;

                    log("END_SEGMENT -> verifyRegion");
                    verifyRegion();
                } else {
                    currentSegment++;
                    segmentIndex += segments[currentSegment - 1].length;

                    log("END_SEGMENT -> startSegment");
                    startSegment();
                }
            } else if (writeState == 6) {
                log("VERIFY_REGION -> onEndSlotTransfer");
                onEndSlotTransfer();
            }
        } else if (characteristic.getUuid().equals(UUID.fromString(Const.DATA_TRANSFER_UUID))) {
            if (writeState == 4) {
                // Each chunk acknowledgement either sends the next chunk or, after the final one,
                // resets currentChunk to 0 for the next segment and closes this one.
                isLastChunk = currentChunk == (chunks.length - 1);
                if (isLastChunk) {
                    currentChunk = 0;
                    isLastChunk = false;

                    log("TRANSFER_CHUNK -> endSegment");

                    endSegment();
                } else {
                    currentChunk++;

                    log("TRANSFER_CHUNK -> transferChunk");
                    transferChunk();
                }
            }
        }
    }

    /**
     * Sends with the delay set by the previous step, then sets the next one. After chunk indexes
     * 4, 9, 14 and so on the pause is 10 ms, otherwise 4 ms, which gives a longer gap after every
     * fifth chunk.
     */
    private void transferChunk() {
        transferChunk(nextDelay);

        if (currentChunk % 5 == 4) {
            nextDelay = DELAY_FIFTH_CHUNK;
        } else {
            nextDelay = DELAY_SINGLE_CHUNK;
        }
    }

    private void transferChunk(int delay) {
        Log.d(TAG, "transferChunk delay: " + delay + " number: " + currentChunk);
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataTransferHelper.transferChunk(chunks[currentChunk], SlotUploadHelper.this);
            }
        }, delay);
    }

    private void startSegment() {
        Log.d(TAG, "startSegment delay: " + nextDelay + " number: " + segmentIndex);
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataTransferHelper.startSegment(segmentIndex, SlotUploadHelper.this);
            }
        }, nextDelay);
        // The first chunk after a segment start waits 100 ms.
        nextDelay = DELAY_SEGMENT_SIZE;
    }

    private void endSegment() {
        endSegment(nextDelay);
        // A 250 ms pause then comes before either the next segment start or the region
        // verification.
        nextDelay = DELAY_SEGMENT_END;
    }

    private void endSegment(int delay) {
        Log.d(TAG, "endSegment delay: " + delay);
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataTransferHelper.endSegment(segments[currentSegment], SlotUploadHelper.this);
            }
        }, delay);
    }

    private void getSegmentSize() {
        Log.d(TAG, "getSegmentSize delay: " + nextDelay);
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataTransferHelper.getSegmentSize(SlotUploadHelper.this);
            }
        }, nextDelay);
        // The segment start that follows the size reply waits 100 ms.
        nextDelay = DELAY_SEGMENT_SIZE;
    }

    private void verifyRegion() {
        Log.d(TAG, "verifyRegion delay: " + nextDelay);
        delayTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                dataTransferHelper.verifyRegion(imageSize, imageBytes, SlotUploadHelper.this);
            }
        }, nextDelay);
    }

    private void onEndSlotTransfer() {
        if (listener != null) {
            listener.onEndSlotTransfer();
        }
    }

    private void log(String message) {
        Log.i(TAG, message);
        errorStackBuilder.append(" ").append(message);
    }

    // --------------------------------------------------------------------------------------------------------- segment size received
    private void segmentSizeReceived(BluetoothGattCharacteristic characteristic) {
        log("--segmentSizeReceived()--");

        segmentSize = 0;
        segments = null;

        segmentIndex = 0;
        // Reads the segment size as a signed 32-bit integer at offset 0. segmentIndex is reset
        // here, but currentSegment stays as setData left it.
        segmentSize = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_SINT32, 0);
        segments = ArrayHelper.splitArray(imageBytes, segmentSize);

        log("segmentSize: " + segmentSize);
        log("segments: " + segments.length);

        startSegment();
    }

    @Override
    public void onFailure(int status) {
        // The failure message includes the current write state and the accumulated step trail.
        onUploadFailure(status, "-> WRITE_STATE: " + dataTransferHelper.getWriteState() + errorStackBuilder.toString());
    }

    private void onUploadFailure(int status, String message) {
        if (listener != null) {
            listener.onFailure(status, message);
        }
    }

    /**
     * Cancels pending timer tasks and drops all references. After this the helper cannot schedule
     * steps again, so another upload needs a new instance.
     */
    public void recycle() {
        dataTransferHelper = null;
        if (delayTimer != null) {
            delayTimer.cancel();
        }
        delayTimer = null;
        listener = null;
        errorStackBuilder = null;
    }
}
