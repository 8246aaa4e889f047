/*
 * Uploads a slideshow node in two phases that share the currentFrame counter. First, each leaf not
 * yet on the device is sent in order by a child manager (single beam or GIF) in only-transfer
 * mode, and the child's success callback advances to the next leaf. Then currentFrame is reset to
 * 0 and the slideshow metadata is written as a callback chain. That chain writes the slideshow ID
 * twice, then an index and image ID pair for every leaf, then the expression interval and the
 * charging beam ID. Finally it saves the slideshow ID and the last-written date. If the slideshow
 * ID already exists on the device after synchronisation, the content is activated instead of
 * uploaded.
 */
package com.evlefen.beam.services.datatransfer.upload;

import android.bluetooth.BluetoothGattCharacteristic;
import android.util.Log;

import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.OnBLEReadWriteCallback;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.util.ArrayHelper;
import com.evlefen.beam.util.Const;

import java.util.UUID;

public class SlideShowContentUploadManager extends BaseContentUploadManager {


    private static final String TAG = SlideShowContentUploadManager.class.getSimpleName();

    /**
     * Written to the device as the last metadata value in sendChargingBeamId.
     */
    protected long chargingBeamId;


    protected ContentNode contentNode;


    protected int currentFrame = 0;

    /**
     * The child manager currently uploading a leaf. It is recycled before the next leaf starts, so
     * at most one child is active.
     */
    private BaseContentUploadManager supportContentUploadManager;

    protected int expressionInterval;
    private boolean isLastFrame;

    protected int frameCount;


    public SlideShowContentUploadManager(BLEDataTransferHelper dataTransferHelper,
                                         SharedPrefManager sharedPrefManager,
                                         ContentUploadListener contentUploadListener,
                                         GetBeamRepository getBeamRepository) {

        super(dataTransferHelper, sharedPrefManager, contentUploadListener, getBeamRepository);
    }


    /**
     * The node is stored in both contentLeaf and contentNode, and frameCount becomes the number of
     * its leaves. This must be called before start, since both phases index the leaves by
     * currentFrame.
     */
    public void setContent(ContentNode contentLeaf, int expressionInterval, long chargingBeamId) {

        this.contentLeaf = contentLeaf;
        this.contentNode = (ContentNode) this.contentLeaf;
        frameCount = contentNode.getLeafs().size();
        currentFrame = 0;
        this.expressionInterval = expressionInterval;
        this.chargingBeamId = chargingBeamId;
    }


    @Override
    public void start() {

        Log.d(TAG, "start");

        // Begins with the last-written-date read; the content decision follows in
        // onInitialContentSynchronized.
        readLastWrittenDate();
    }


    @Override
    protected void onInitialContentSynchronized() {
        Log.d(TAG, "onInitialContentSynchronized");

        beamContentIdsHelper.logDeviceContentIds();

        // A slideshow already stored on the device is only activated, skipping the free-space
        // query and all leaf uploads.
        if (beamContentIdsHelper.isIdExist(getContentUuid())) {
            activateContent(getContentUuid());

        } else {
            getFreeSpace();
        }

    }


    /**
     * Only a zero count stops the slideshow here. Any other value marks the whole node as
     * uploading and starts the leaf phase at currentFrame.
     */
    @Override
    protected void validateFreeSpace(int freeSpace) {

        if (freeSpace == 0) {
            noFreeSpace();
        } else {
            if (contentUploadListener != null) {
                contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADING, contentNode.getUuid());
            }
            transferNextFrame();
        }
    }


    private void transferNextFrame() {

        // Recycling the previous child before choosing the next leaf frees its data once its
        // success callback has moved the slideshow on.
        if (supportContentUploadManager != null) supportContentUploadManager.recycle();

        Log.d(TAG, "transferNextFrame: " + currentFrame);

        // Once every leaf has been handled, the metadata phase starts. With an empty node this
        // happens at once.
        if (currentFrame >= frameCount) {

            setSlideShowId();

        } else {


            ContentLeaf leaf = ((ContentNode) contentLeaf).getLeafs().get(currentFrame);

            // A leaf that the device already holds, or that is marked uploaded, is not sent again.
            // It is reported as uploaded and skipped by a direct recursive call.
            if (!beamContentIdsHelper.isIdExist(leaf.getUuid()) && !leaf.isUploaded()) {
                // type 1: single beam, type 3: gif
                switch (leaf.getType()) {
                    case DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM: {
                        uploadSingleBeam(leaf);
                        break;
                    }
                    case DataTransferManager.TRANSFER_TYPE_GIF: {
                        uploadGif(leaf);
                        break;
                    }
                }
            } else {
                Log.d(TAG, "content exist: " + leaf.getUuid());
                if (contentUploadListener != null) {
                    contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADED, leaf.getUuid());
                }
                currentFrame++;
                transferNextFrame();
            }
        }
    }


    /**
     * The child gets its own SlideShowContentUploadListener bound to this leaf, so its success
     * marks that leaf uploaded and continues the loop.
     */
    private void uploadSingleBeam(ContentLeaf leaf) {
        Log.d(TAG, "uploadSingleBeam");
        SingleBeamContentUploadManager manager = new SingleBeamContentUploadManager(
                dataTransferHelper,
                sharedPrefManager,
                new SlideShowContentUploadListener(leaf),
                getBeamRepository);

        manager.setContent(leaf);
        manager.startOnlyTransfer();
        supportContentUploadManager = manager;
    }


    private void uploadGif(ContentLeaf leaf) {
        Log.d(TAG, "uploadGif");

        GifContentUploadManager manager = new GifContentUploadManager(
                dataTransferHelper,
                sharedPrefManager,
                new SlideShowContentUploadListener(leaf),
                getBeamRepository);

        manager.setContent(leaf);
        manager.startOnlyTransfer();
        supportContentUploadManager = manager;
    }


    /**
     * Starts the metadata phase. The node ID is written as 8 bytes, and the first confirmed write
     * repeats the same write, so the index loop begins only after the second confirmation.
     */
    protected void setSlideShowId() {
        Log.d(TAG, "setSlideShowId: " + getContentUuid());

        final int[] counter = {0};

        // Resetting here reuses currentFrame as the slide index for the metadata writes, after it
        // reached frameCount in the upload phase.
        currentFrame = 0;

        dataTransferHelper.setSlideShowId(
                ArrayHelper.toBytes(getContentUuid(), 8),
                new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_UNIQUE_ID_UUID)))
                    return;

                counter[0]++;

                if (counter[0] > 1 ) {
                    Log.d(TAG, "setSlideShowImageIndex");
                    setSlideShowImageIndex();
                } else {
                    Log.d(TAG, "setSlideShowId: " + getContentUuid());
                    dataTransferHelper.setSlideShowId(
                            ArrayHelper.toBytes(getContentUuid(), 8),
                            this
                    );
                }
            }

            @Override
            public void onFailure(int status) {

                onUploadFailure(status, "onFailure at SlideShowContentUploadManager->setSlideShowId");
            }
        });
    }


    private void setSlideShowImageIndex() {

        Log.d(TAG, "setSlideShowImageIndex: currentFrame: " + currentFrame);

        // The slide index goes out as a single byte.
        dataTransferHelper.setSlideShowImageIndex(ArrayHelper.toBytes(currentFrame, 1), new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_IMAGE_INDEX_UUID)))
                    return;

                setSlideShowImageId();
            }

            @Override
            public void onFailure(int status) {

                onUploadFailure(status, "onFailure at SlideShowContentUploadManager->setSlideShowImageIndex");

            }
        });


    }


    /**
     * Writes the 8-byte ID of the leaf at currentFrame. If the index is already past the end, for
     * example 0 with an empty node, it skips straight to the expression interval.
     */
    protected void setSlideShowImageId() {

        Log.d(TAG, "setSlideShowImageId");
        if (currentFrame >= frameCount) {
            sendSlideShowExpression();
            return;
        }
        ContentLeaf leaf = ((ContentNode) contentLeaf).getLeafs().get(currentFrame);

        dataTransferHelper.setSlideShowImageID(ArrayHelper.toBytes(leaf.getUuid(), 8), new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_IMAGE_ID_UUID)))
                    return;

                checkSlideShowIds();
            }

            @Override
            public void onFailure(int status) {

                onUploadFailure(status, "onFailure at SlideShowContentUploadManager->setSlideShowImageId");

            }

        });

    }


    /**
     * Reports the slide just registered as uploaded, then either loops back to write the next
     * index or finishes the per-slide writes. Example: with frameCount 3, indices 0 and 1 loop,
     * and index 2 is the last one and moves to the expression interval.
     */
    protected void checkSlideShowIds() {

        isLastFrame = currentFrame == frameCount - 1;

        Log.e(TAG, "checkSlideShowIds current slide: " + currentFrame);

        long id = contentNode.getLeafs().get(currentFrame).getUuid();

        Log.e(TAG, "updateDeviceContent id: " + id);
        contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADED, id);

        if (!isLastFrame) {
            currentFrame++;
            setSlideShowImageIndex();

        } else {
            Log.e(TAG, "it is last slide. Save slide show: " + getContentUuid());
            sendSlideShowExpression();
        }


    }


    private void sendSlideShowExpression() {

        Log.d(TAG, "sendSlideShowExpression");

        dataTransferHelper.setSlideShowExpressionInterval(expressionInterval, new OnBLEReadWriteCallback() {

            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_EXPRESION_INTERVAL_UUID)))
                    return;

                sendChargingBeamId();
            }

            @Override
            public void onFailure(int status) {

                onUploadFailure(status, "onFailure at SlideShowContentUploadManager->setSlideShowExpressionInterval");
            }
        });

    }


    /**
     * The final metadata write. Its confirmation saves the slideshow ID and updates the
     * last-written date, which completes the upload.
     */
    private void sendChargingBeamId() {

        Log.d(TAG, "sendChargingBeamId");

        dataTransferHelper.setSlideShowChargingBeamId(chargingBeamId, new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic updatedCharacteristic, int status) {

                if (!updatedCharacteristic.getUuid().equals(UUID.fromString(Const.SLIDE_SHOW_CHARGING_BEAM_UUID)))
                    return;

                beamContentIdsHelper.saveIdBeforeTransaction(getContentUuid());
                setLastWrittenDate();
            }

            @Override
            public void onFailure(int status) {

                onUploadFailure(status, "onFailure at SlideShowContentUploadManager->sendChargingBeamId");
            }
        });


    }


    @Override
    public void recycle() {
        super.recycle();
        // Drops the reference to the current child manager without recycling it.
        supportContentUploadManager = null;
    }


    /**
     * Adapter handed to each child manager. It forwards most events to the slideshow's own
     * listener, and turns the child's success into the next step of the slideshow's leaf loop.
     */
    private class SlideShowContentUploadListener implements ContentUploadListener {


        private ContentLeaf leaf;


        public SlideShowContentUploadListener(ContentLeaf leaf) {
            this.leaf = leaf;
        }


        @Override
        public void updateDeviceContent(int state, long contentId) {

            if (contentUploadListener != null) {
                contentUploadListener.updateDeviceContent(state, contentId);
            }
        }


        @Override
        public void onIdsReceived() {

            if (contentUploadListener != null) {
                contentUploadListener.onIdsReceived();
            }
        }


        /**
         * Called when the child finishes its only-transfer upload. It marks this leaf uploaded,
         * then advances currentFrame and continues with the next leaf.
         */
        @Override
        public void onUploadSuccess() {
            Log.e(TAG, "finish transfer single beam");


            if (contentUploadListener != null) {
                contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADED, leaf.getUuid());
            }

            currentFrame++;
            transferNextFrame();
        }


        @Override
        public void noFreeSlots() {
            if (contentUploadListener != null) {
                contentUploadListener.noFreeSlots();
            }
        }


        @Override
        public void onContentLoadFailure() {
            if (contentUploadListener != null) {
                contentUploadListener.onContentLoadFailure();
            }
        }


        /**
         * A child failure is reported through the slideshow's own onUploadFailure rather than
         * forwarded unchanged.
         */
        @Override
        public void onFailure(String error) {

            onUploadFailure("SlideShowContentUploadListener with error " + error);
        }
    }

}
