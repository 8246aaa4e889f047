/*
 * Uploads an animated GIF to the device as a sequence of JPEG frames over BLE, driving one
 * asynchronous callback chain. After the frames are loaded, the free-space result is checked. Then
 * the GIF unique ID is written twice and the frame count is written once, before the inherited
 * notification setup and data transfer begin. Each frame is sent through a fresh SlotUploadHelper
 * and closed with an end-of-frame write. After a 250 ms pause the next frame follows, until the
 * last one triggers the final GIF-end write. currentFrame is shared state across this chain and
 * must start at 0 for the first frame to be sent with startGif.
 */
package com.evlefen.beam.services.datatransfer.upload;

import android.bluetooth.BluetoothGattCharacteristic;
import android.graphics.Bitmap;
import android.util.Log;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;
import com.evlefen.beam.services.datatransfer.OnBLEReadWriteCallback;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.upload.helper.SlotUploadHelper;
import com.evlefen.beam.util.Const;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class GifContentUploadManager extends BaseContentUploadManager {


    private static final String TAG = GifContentUploadManager.class.getSimpleName();

    /**
     * Index into frames of the frame being sent; it is reset to 0 by setContent, by
     * onGifBitmapsLoaded and after the last frame.
     */
    protected int currentFrame = 0;

    protected ImageFrame[] frames;

    protected int frameCount;
    /**
     * Set in transferNextFrame only to choose between the next frame and ending the GIF; it is
     * cleared again right away.
     */
    private boolean isLastFrame;


    public GifContentUploadManager(BLEDataTransferHelper dataTransferHelper,
                                   SharedPrefManager sharedPrefManager,
                                   ContentUploadListener contentUploadListener,
                                   GetBeamRepository getBeamRepository) {

        super(dataTransferHelper, sharedPrefManager, contentUploadListener, getBeamRepository);
    }


    @Override
    public void setContent(ContentLeaf contentLeaf) {
        super.setContent(contentLeaf);
        // A manager reused for new content must restart at frame 0, or uploadSlots would take the
        // continueGif branch for the first frame.
        currentFrame = 0;
    }


    /**
     * Encodes frames[currentFrame] into imageBytes and imageSize, the fields later handed to
     * SlotUploadHelper. frames must already be set and currentFrame must be in range.
     */
    private void updateImageBytes() {
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        Log.d(TAG, "updateImageBytes bitmap size: " + frames[currentFrame].bitmap.getWidth() + "*" + frames[currentFrame].bitmap.getHeight());
        // Each frame is turned 180 degrees before being compressed as JPEG at quality 55, so
        // imageSize is the compressed length, not the pixel count.
        rotateBitmap(frames[currentFrame].bitmap, 180.0F).compress(Bitmap.CompressFormat.JPEG, 55, stream);

        imageBytes = stream.toByteArray();
        imageSize = imageBytes.length;

    }


    /**
     * Stores the loaded frames and starts the free-space query; the frame count recorded here is
     * what validateFreeSpace compares against.
     */
    @Override
    protected void onGifBitmapsLoaded(ImageFrame[] loadedFrames) {
        frameCount = loadedFrames.length;
        frames = loadedFrames;
        currentFrame = 0;

        Log.d(TAG, "onGifBitmapsLoaded frameCount: " + frameCount);
        getFreeSpace();
    }

    @Override
    protected void onSingleBeamBitmapLoaded(ImageFrame imageFrame) {

    }


    /**
     * Refuses the upload when the device reports no space, already holds
     * Const.MAX_GIF_COUNT_ON_DEVICE GIFs, or has fewer free units than frames. Example: 12 frames
     * with freeSpace 10 goes to noFreeSpace, while 8 frames passes on to sendGifUniqueId.
     */
    @Override
    protected void validateFreeSpace(final int freeSpace) {

        if (freeSpace == 0) {
            noFreeSpace();
        } else if (readBeamContentHelper.getGifNumber() >= Const.MAX_GIF_COUNT_ON_DEVICE) {
            noFreeSpace();
        } else if (frameCount > freeSpace) {
            noFreeSpace();
        } else {
            sendGifUniqueId();
        }
    }


    public void sendGifUniqueId() {
        Log.d(TAG, "sendGifUniqueId: " + getContentUuid());

        // One-element array so the anonymous callback can count its own invocations; each call
        // creates a new counter starting at 0.
        final int[] counter = {0};

        dataTransferHelper.setGifUniqueId(getContentUuid(), new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                // Callbacks for other characteristics are ignored, so only writes to the GIF ID
                // characteristic advance the counter.
                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.GIF_ID_UUID))) return;

                counter[0]++;

                // The first confirmed write re-sends the same ID with this same callback, and the
                // second moves on. The ID is therefore written exactly twice before the frame
                // count.
                if (counter[0] > 1) {
                    sendFrameCount();
                } else {
                    Log.d(TAG, "sendGifUniqueId");
                    dataTransferHelper.setGifUniqueId(getContentUuid(), this);
                }
            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "onFailure at GifContentUploadManager->setGifUniqueId");

            }
        });
    }


    private void sendFrameCount() {

        Log.d(TAG, "sendFrameCount: " + frameCount);

        dataTransferHelper.setFrameCount(frameCount, new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.FRAME_COUNT_UUID))) return;

                // Once the frame count write is confirmed, the inherited notification setup runs;
                // dataTransferStart is the override through which the frame loop begins here.
                initDescriptorNotification();
            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "onFailure at GifContentUploadManager->setFrameCount");

            }
        });
    }


    @Override
    protected void dataTransferStart() {
        uploadSlots();
    }


    /**
     * Sends the current frame. It re-encodes the bitmap and builds a new SlotUploadHelper whose
     * completion calls dataTransferEnd, so every frame gets its own helper and listener.
     */
    @Override
    protected void uploadSlots() {
        updateImageBytes();
        Log.e(TAG, "uploadSlots next gif frame: " + currentFrame);

        SlotUploadHelper slotUploadHelper = new SlotUploadHelper(
                dataTransferHelper,
                new SlotUploadHelper.SlotUploadListener() {
                    @Override
                    public void onEndSlotTransfer() {
                        dataTransferEnd();
                    }

                    @Override
                    public void onFailure(int status, String error) {
                        onUploadFailure(status, "onFailure at BaseContentUploadManager->SlotUploadHelper" + error);
                    }
                });

        slotUploadHelper.setData(getFileType(), imageSize, getContentUuid(), imageBytes);

        // Only frame 0 announces the total frame count to the device through startGif and reports
        // the uploading state to the listener. Later frames pass only their index and duration.
        if (currentFrame == 0) {
            Log.d(TAG, "startGif Upload");

            slotUploadHelper.startGif(frameCount, currentFrame, frames[currentFrame].duration);
            if (contentUploadListener != null) {
                contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADING, contentLeaf.getUuid());
            }

        } else {
            Log.d(TAG, "continueGif Upload");
            slotUploadHelper.continueGif(currentFrame, frames[currentFrame].duration);
        }
    }


    /**
     * Closes the current frame with an end-of-frame write; the confirmed write on the data control
     * characteristic schedules the next step.
     */
    @Override
    protected void dataTransferEnd() {
        Log.d(TAG, "dataTransferEnd");

        dataTransferHelper.endTransferGifFrame(new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(final BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID)))
                    return;

                Log.d(TAG, "transferNextFrame delay: 250 number: " + currentFrame);

                // A new Timer per frame delays transferNextFrame by 250 ms, so the next frame
                // starts on the timer's thread rather than in the BLE callback.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {

                    @Override
                    public void run() {

                        // Cancelling inside run ends this one-shot timer's thread after its single
                        // task.
                        timer.cancel();
                        transferNextFrame();
                    }
                }, 250L);

            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "onFailure at GifContentUploadManager->endTransferGifFrame");
            }
        });
    }


    private void transferNextFrame() {
        Log.d(TAG, "transferNextFrame");

        // Example: with frameCount 3, frames 0 and 1 advance, and frame 2 is the last frame and
        // leads to endGifTransfer.
        isLastFrame = currentFrame == frameCount - 1;

        if (isLastFrame) {
            isLastFrame = false;
            currentFrame = 0;
            Log.e(TAG, "last gif frame");
            endGifTransfer();

        } else {
            // Clears the previous frame's encoded data before uploadSlots re-encodes the next one.
            imageBytes = null;
            imageSize = 0;

            currentFrame++;
            uploadSlots();
        }
    }


    /**
     * Sends the final GIF-end write, then records the GIF's ID in beamContentIdsHelper once the
     * device confirms on the data control characteristic.
     */
    private void endGifTransfer() {
        Log.d(TAG, "endGifTransfer");

        dataTransferHelper.endGifTransfer(new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {
                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID)))
                    return;

                beamContentIdsHelper.saveIdBeforeTransaction(getContentUuid());

                // In only-transfer mode, as used by SlideShowContentUploadManager for each slide,
                // success is reported directly to the listener. Otherwise the last-written date is
                // updated.
                if (isOnlyTransfer) {
                    if (contentUploadListener != null) {
                        contentUploadListener.onUploadSuccess();
                    }
                } else {
                    setLastWrittenDate();
                }
            }

            @Override
            public void onFailure(int status) {
                onUploadFailure(status, "onFailure at GifContentUploadManager->endGifTransfer");
            }
        });
    }


    /**
     * Releases the frame bitmaps array in addition to the base cleanup.
     */
    @Override
    public void recycle() {
        super.recycle();

        frames = null;
    }

}
