/*
 * Uploads one content item to a Bluetooth LE device, or activates it if the device already holds
 * it, and reports the outcome to a ContentUploadListener. start() first compares a stored "last
 * written" value with the device's config id; on a mismatch it rereads the device's content ids
 * before checking whether this content's uuid is already present. Content not on the device is
 * fetched from the repository, its bitmaps are loaded and measured in slots, free space is
 * checked, and then slots are written, the transfer is ended and the content is activated. Each
 * step is an asynchronous callback that calls the next, and fields such as requiredSlots,
 * imageBytes and freeSlots carry state between steps. Any failure notifies the listener and calls
 * recycle(), which nulls the collaborators, so an instance serves a single run.
 */
package com.evlefen.beam.services.datatransfer.upload;

import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattDescriptor;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.support.annotation.NonNull;
import android.util.Log;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.data.source.local.SharedPrefManager;
import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.presentation.profile.data.GetBeamRepository;
import com.evlefen.beam.services.datatransfer.BLEDataTransferHelper;
import com.evlefen.beam.services.datatransfer.InternalErrorCode;
import com.evlefen.beam.services.datatransfer.OnBLEDescriptorCallback;
import com.evlefen.beam.services.datatransfer.OnBLEReadWriteCallback;
import com.evlefen.beam.services.datatransfer.load.ContentLoader;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.upload.helper.BeamContentIdsHelper;
import com.evlefen.beam.services.datatransfer.upload.helper.ReadBeamContentHelper;
import com.evlefen.beam.services.datatransfer.upload.helper.SlotUploadHelper;
import com.evlefen.beam.util.Const;

import java.io.ByteArrayOutputStream;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

public class BaseContentUploadManager {
    private static final String TAG = BaseContentUploadManager.class.getSimpleName();

    /**
     * Null-checked before each notification, because recycle() clears it while device or
     * repository callbacks may still arrive.
     */
    protected ContentUploadListener contentUploadListener;
    protected BLEDataTransferHelper dataTransferHelper;
    protected SharedPrefManager sharedPrefManager;
    protected ReadBeamContentHelper readBeamContentHelper;
    protected BeamContentIdsHelper beamContentIdsHelper;
    protected GetBeamRepository getBeamRepository;
    protected ContentLeaf contentLeaf;
    /**
     * True for startOnlyTransfer(); it skips the config-id comparison at the start and makes the
     * end of the transfer report success without writing a new config id or activating the
     * content.
     */
    protected boolean isOnlyTransfer = false;

    /**
     * JPEG bytes of the rotated frame, set only by updateImageBytes(); uploadSlots() passes them
     * and imageSize to SlotUploadHelper.
     */
    protected byte[] imageBytes;
    protected int imageSize;
    /**
     * Last free-slot count read from the device, kept so failure messages can include it.
     */
    protected int freeSlots;
    /**
     * Slots the content needs: 1 for a single image, or one per frame for an animation; compared
     * with freeSlots in validateFreeSpace().
     */
    protected int requiredSlots;
    /**
     * Never reset, so only the first repository response per instance updates the content and
     * starts bitmap loading.
     */
    private boolean initialDescriptionReceived = false;

    public BaseContentUploadManager(
            BLEDataTransferHelper dataTransferManager,
            SharedPrefManager sharedPrefManager,
            ContentUploadListener contentUploadListener,
            GetBeamRepository getBeamRepository
    ) {
        this.dataTransferHelper = dataTransferManager;
        this.contentUploadListener = contentUploadListener;

        this.sharedPrefManager = sharedPrefManager;
        this.getBeamRepository = getBeamRepository;

        beamContentIdsHelper = new BeamContentIdsHelper(sharedPrefManager);
        // Built with no listener; notSynchronizedContent() replaces it with one that reacts to the
        // read result.
        readBeamContentHelper = new ReadBeamContentHelper(dataTransferManager, null);
    }

    /**
     * Must be called before start() or startOnlyTransfer(), because later steps read the id, uuid
     * and type from this leaf without null checks.
     */
    public void setContent(ContentLeaf contentLeaf) {
        Log.d(TAG, "setContent: " + contentLeaf.toString());
        this.contentLeaf = contentLeaf;
    }

    protected int getContentId() {
        return contentLeaf.getId();
    }

    protected long getContentUuid() {
        return contentLeaf.getUuid();
    }

    protected byte getFileType() {
        return contentTypeToFileType(contentLeaf.getType());
    }

    /**
     * Maps types 1 and 2 to the Const file-type values and type 3 to 3; any other type yields 0,
     * so an unknown type still produces a value and throws nothing.
     */
    protected byte contentTypeToFileType(int type) {
        switch (type) {
            case 1:
                return (byte) Const.DTFT_SINGLE;
            case 2:
                return (byte) Const.DTFT_SLIDESHOW;
            case 3:
                return 3;
            default:
                return 0;
        }
    }

    private void startRetryTimer() {
        if (dataTransferHelper != null) {
            dataTransferHelper.startRetryTimer();
        }
    }

    private void stopRetryTimer() {
        if (dataTransferHelper != null) {
            dataTransferHelper.stopRetryTimer();
        }
    }

    /**
     * Stops the retry timer and only logs; the caller returns afterwards, so the flow does not
     * advance on this callback.
     */
    private void onWrongCharacteristicReceived(String expectedUUID) {
        stopRetryTimer();
        Log.d(TAG, " onWrongCharacteristicReceived -> " + expectedUUID);
    }

    //--------------------------------
    public void start() {
        Log.d(TAG, "start: ");
        startRetryTimer();
        isOnlyTransfer = false;

        //--synchronize content--
        readLastWrittenDate();
    }

    /**
     * Goes straight to the repository fetch. Unlike start(), it does not start the retry timer or
     * compare config ids.
     */
    public void startOnlyTransfer() {
        Log.d(TAG, "startOnlyTransfer: ");
        isOnlyTransfer = true;
        getBeamDescription();
    }

    /**
     * Rotates the frame by 180 degrees, compresses it as JPEG at quality 85 and stores the bytes
     * and their length for the slot upload.
     */
    private void updateImageBytes(ImageFrame frame) {
        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        Log.d(TAG, "updateImageBytes bitmap size: " + frame.bitmap.getWidth() + "*" + frame.bitmap.getHeight());
        Bitmap scaledImage = rotateBitmap(frame.bitmap, 180);

        scaledImage.compress(Bitmap.CompressFormat.JPEG, 85, bos);

        imageBytes = bos.toByteArray();
        imageSize = imageBytes.length;
    }

    /**
     * Each failure variant notifies the listener and then recycles, so no further step of this
     * instance can run after a failure.
     */
    protected void onUploadFailure(String description) {
        Log.d(TAG, "onUploadFailure: " + description + getTransferStatusData());

        if (contentUploadListener != null) {
            contentUploadListener.onFailure(description + getTransferStatusData());
        }
        recycle();
    }

    protected void onUploadFailure(int errorCode, String description) {
        Log.d(TAG, "onUploadFailure: " + description + getTransferStatusData());

        if (contentUploadListener != null) {
            // The listener gets the text for the BLE error code, a newline, the caller's
            // description and the status data.
            contentUploadListener.onFailure(InternalErrorCode.codeToDescription(errorCode) + "\n" + description + getTransferStatusData());
        }
        recycle();
    }

    /**
     * The description is only logged; the listener receives onContentLoadFailure() with no text.
     */
    protected void onContentLoadedFailure(String description) {
        Log.d(TAG, "onUploadFailure: " + description + getTransferStatusData());

        if (contentUploadListener != null) {
            contentUploadListener.onContentLoadFailure();
        }
        recycle();
    }

    //--for displaying log---
    private String getTransferStatusData() {
        // With a null contentLeaf the result is just " developer data: isOnlyTransfer: false
        // freeSlots: 0" (for those values), since both content parts are skipped.
        StringBuilder sb = new StringBuilder();
        sb.append(" developer data:");
        if (contentLeaf != null &&
                contentLeaf.getTransferSource() != null) {
            sb.append(" source: ");
            sb.append(contentLeaf.getTransferSource().toString());
        }
        sb.append(" isOnlyTransfer: ");
        sb.append(isOnlyTransfer);
        sb.append(" freeSlots: ");
        sb.append(freeSlots);
        if (contentLeaf != null) {
            sb.append(" content: ");
            sb.append(contentLeaf.getShortDescription());
        }
        return sb.toString();
    }

    //-------------------------------------
    // compares the last written date stored in SharedPreferences
    // with the last written date stored on the device (Settings_ConfigId characteristic)
    public void readLastWrittenDate() {
        Log.d(TAG, "readLastWrittenDate");
        dataTransferHelper.readSettingsConfigId(new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int value) {
                // A notification from another characteristic is ignored, so a reply meant for a
                // different request cannot be read as the config id.
                if (!characteristic.getUuid().equals(UUID.fromString(Const.CONFIG_ID_UUID))) {
                    onWrongCharacteristicReceived(Const.CONFIG_ID_UUID);
                    return;
                }

                // Reads a 32-bit unsigned value at offset 0 into an int. Any difference from the
                // stored value, including a device never written by this app, forces a full read
                // of the device's content ids.
                int writtenDate = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT32, 0);
                Log.d(TAG, "writtenDate: " + writtenDate);
                if (writtenDate == sharedPrefManager.getLastWrittenDate()) {
                    onInitialContentSynchronized();
                } else {
                    notSynchronizedContent();
                }
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->readSettingsConfigId");
            }
        });
    }

    // reads all content ids stored on the device
    private void notSynchronizedContent() {
        Log.d(TAG, "notSynchronizedContent");
        Log.i(TAG, "--ReadBeamContentHelper--");
        // read content from device
        readBeamContentHelper = new ReadBeamContentHelper(dataTransferHelper, new ReadBeamContentHelper.ReadBeamContentListener() {
            @Override
            public void dataLoaded() {
                // The ids must be saved before onInitialContentSynchronized() runs, because it
                // checks the content uuid against the saved set.
                beamContentIdsHelper.saveDeviceContentIds(readBeamContentHelper);
                onInitialContentSynchronized();
                if(contentUploadListener!=null){
                    contentUploadListener.onIdsReceived();
                }
            }

            @Override
            public void onFailure(int bleErrorCode, String description) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->ReadBeamContentHelper" + description);
            }
        });
        readBeamContentHelper.start();
    }

    // after synchronization we check if the content exists on the device and then activate it
    protected void onInitialContentSynchronized() {
        Log.d(TAG, "onInitialContentSynchronized");
        // before compare ids
        beamContentIdsHelper.logDeviceContentIds();
        // check if content on device
        if (beamContentIdsHelper.isIdExist(getContentUuid())) {
            activateContent(getContentUuid());
        } else {
            getBeamDescription();
        }
    }

    /**
     * Reached both directly for content already on the device and after setLastWrittenDate() at
     * the end of an upload; success in either case ends in uploadCompleted().
     */
    protected void activateContent(long contentUUID) {
        Log.d(TAG, "activateContent: " + contentUUID);
        dataTransferHelper.activateEntity(contentUUID, new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int value) {
                if (!characteristic.getUuid().equals(UUID.fromString(Const.ACTIVATE_ENTITY_UUID))) {
                    onWrongCharacteristicReceived(Const.ACTIVATE_ENTITY_UUID);
                    return;
                }

                stopRetryTimer();
                uploadCompleted();
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->activateEntity");
            }
        });
    }

    /**
     * Reports STATE_UPLOADED for the content's uuid before onUploadSuccess(), so the listener's
     * device-content state is current when success arrives.
     */
    protected void uploadCompleted() {
        Log.d(TAG, "uploadCompleted");
        if(contentUploadListener!=null){
            contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADED, contentLeaf.getUuid());
            contentUploadListener.onUploadSuccess();
        }
    }

    //-------------------------------------
    protected void getFreeSpace() {
        Log.d(TAG, "getFreeSpace");
        // Restarts the retry timer, which getBeamDescription() stopped before the network fetch,
        // to cover the device read.
        startRetryTimer();

        dataTransferHelper.readSettingsFreeSpace(new OnBLEReadWriteCallback() {
            // Each call creates a new callback, so this flag lets only the first matching reply
            // per read move the flow on; repeated notifications would otherwise validate and start
            // the transfer more than once.
            private boolean received = false;

            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int value) {
                if (!characteristic.getUuid().equals(UUID.fromString(Const.FREE_SPACE_UUID))) {
                    onWrongCharacteristicReceived(Const.FREE_SPACE_UUID);
                    return;
                }

                if (!received) {
                    received = true;

                    int freeSlots = characteristic.getIntValue(BluetoothGattCharacteristic.FORMAT_UINT8, 0);
                    BaseContentUploadManager.this.freeSlots = freeSlots;
                    Log.e(TAG, "free slots: " + freeSlots);
                    validateFreeSpace(freeSlots);
                }
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->readSettingsFreeSpace");
            }
        });
    }

    /**
     * Example: requiredSlots 4 with 3 free slots calls noFreeSpace(); with 4 or more it continues
     * to saveContentId(). Zero free slots always calls noFreeSpace(), even when requiredSlots is
     * 0.
     */
    protected void validateFreeSpace(int freeSlots) {
        Log.d(TAG, "validateFreeSpace");
        if (freeSlots == 0) {
            noFreeSpace();
        } else if (freeSlots < requiredSlots) {
            noFreeSpace();
        } else {
            Log.d(TAG, "is sharedPrefManager null? = " + (sharedPrefManager == null));
            saveContentId();
        }
    }

    protected void saveContentId() {
        Log.d(TAG, "saveContentId");
        initDescriptorNotification();
    }

    protected void initDescriptorNotification() {
        Log.d(TAG, "initDescriptorNotification");
        dataTransferHelper.initDescriptorNotification(new OnBLEDescriptorCallback() {
            @Override
            public void onReceived(BluetoothGattDescriptor descriptor, int value) {
                Log.d(TAG, "on DescriptorNotification received");
                // Unregisters after the first descriptor reply so a later one cannot start a
                // second transfer.
                dataTransferHelper.unregisterDescriptorNotification();
                dataTransferStart();
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->initDescriptorNotification");
            }
        });
    }

    protected void dataTransferStart() {
        Log.d(TAG, "dataTransferStart");
        uploadSlots();
    }
    //-------------------------------------
    protected void getBeamDescription() {
        Log.d(TAG, "getBeamDescription");
        // Stops the retry timer because the next step is a repository request, not a device
        // operation.
        stopRetryTimer();

        getBeamRepository.getBeam(getContentId(),
                new GetBeamRepository.GetBeamCallback() {
                    @Override
                    public void onSuccess(@NonNull Beam beam) {
                        onBeamDescriptionReceived(beam);
                    }

                    @Override
                    public void onError(@NonNull String e) {
                        onUploadFailure("onFailure at BaseContentUploadManager->getBeamRepository.getBeam");
                    }
                });
    }

    private void onBeamDescriptionReceived(Beam beam) {
        Log.d(TAG, "onBeamDescriptionReceived");
        if (!initialDescriptionReceived) {
            initialDescriptionReceived = true;
            // The leaf is updated from the repository data before loading, so ContentLoader sees
            // the latest content.
            contentLeaf.update(beam);
            loadBitmaps();
        }
    }

    protected void loadBitmaps() {
        Log.d(TAG, "loadBitmaps");
        // The loader reports either one frame or an array of frames; each result sets
        // requiredSlots and then reads free space.
        ContentLoader loader = new ContentLoader(contentLeaf, new ContentLoader.ContentLoaderListener() {
            @Override
            public void onContentLoaded(ImageFrame imageFrame) {
                onSingleBeamBitmapLoaded(imageFrame);
            }

            @Override
            public void onContentLoaded(ImageFrame[] gifImages) {
                onGifBitmapsLoaded(gifImages);
            }

            @Override
            public void onFailure() {
                onContentLoadedFailure("onFailure at BaseContentUploadManager->ContentLoader->loadContent");
            }
        });
        loader.loadContent();
    }

    protected void onSingleBeamBitmapLoaded(ImageFrame imageFrame) {
        Log.d(TAG, "onSingleBeamBitmapLoaded");
        // One image always fills one slot; its bytes are prepared before the free-space read so
        // they are ready when the transfer starts.
        requiredSlots = 1;

        updateImageBytes(imageFrame);

        getFreeSpace();
    }

    protected void onGifBitmapsLoaded(ImageFrame[] gifImages) {
        Log.d(TAG, "onGifBitmapsLoaded");

        // Sets only the slot count from the frame count; imageBytes and imageSize are not changed
        // here.
        requiredSlots = gifImages.length;
        Log.d(TAG, "with " + requiredSlots);

        getFreeSpace();
    }

    protected void uploadSlots() {
        Log.d(TAG, "uploadSlots");
        SlotUploadHelper slotUploadHelper = new SlotUploadHelper(dataTransferHelper, new SlotUploadHelper.SlotUploadListener() {
            @Override
            public void onEndSlotTransfer() {
                dataTransferEnd();
            }

            @Override
            public void onFailure(int bleErrorCode, String description) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->SlotUploadHelper->start" + description);
            }
        });
        // File type, size, uuid and bytes must be set before start(), because the helper begins
        // writing immediately.
        slotUploadHelper.setData(getFileType(), imageSize, getContentUuid(), imageBytes);
        slotUploadHelper.start();

        // STATE_UPLOADING is reported right after the helper starts, while slots are still being
        // written.
        if(contentUploadListener!=null){
            contentUploadListener.updateDeviceContent(ContentLeaf.STATE_UPLOADING, contentLeaf.getUuid());
        }
    }

    protected void dataTransferEnd() {
        Log.d(TAG, "dataTransferEnd");
        dataTransferHelper.endTransfer(new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int value) {
                // A reply from any other characteristic is dropped without stopping the retry
                // timer or calling the listener.
                if (!characteristic.getUuid().equals(UUID.fromString(Const.DATA_CONTROL_UUID))) {
                    return;
                }

                // The uuid is recorded as present on the device once the end-transfer write is
                // acknowledged, so a later run can activate it without uploading again.
                beamContentIdsHelper.saveIdBeforeTransaction(getContentUuid());

                int setLastWrittenDateDelay = 250;
                Log.d(TAG, "setLastWrittenDate or onUploadSuccess delay: " + setLastWrittenDateDelay);
                // A one-shot Timer runs the next step 250 ms later on its own background thread;
                // cancelling it inside run() ends that thread once the task finishes.
                final Timer timer = new Timer();
                timer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        timer.cancel();
                        dataTransferEndResponse();
                    }
                }, setLastWrittenDateDelay);
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->endTransfer");
            }
        });
    }

    private void dataTransferEndResponse() {
        // For an only-transfer run, success is reported directly, without a config-id write,
        // activation or updateDeviceContent(STATE_UPLOADED).
        if (isOnlyTransfer) {
            if (contentUploadListener != null) {
                contentUploadListener.onUploadSuccess();
            }
        } else {
            setLastWrittenDate();
        }
    }

    protected void setLastWrittenDate() {
        Log.i(TAG, "--setLastWrittenDate()--");
        // Seconds since the epoch, truncated to int; for example 5,000,999 ms gives 5000. The same
        // value is stored locally and written to the device, so the next start() finds them equal
        // and skips the id read.
        int writtenDate = (int) (System.currentTimeMillis() / 1000);
        sharedPrefManager.setLastWrittenDate(writtenDate);
        Log.e(TAG, "set last written date: " + writtenDate);

        dataTransferHelper.setSettingsConfigId(writtenDate, new OnBLEReadWriteCallback() {
            @Override
            public void onReadWrite(BluetoothGattCharacteristic characteristic, int value) {
                if (!characteristic.getUuid().equals(UUID.fromString(Const.CONFIG_ID_UUID))) {
                    onWrongCharacteristicReceived(Const.CONFIG_ID_UUID);
                    return;
                }
                // Activation runs only after the device acknowledges the new config id.
                activateContent(getContentUuid());
            }

            @Override
            public void onFailure(int bleErrorCode) {
                onUploadFailure(bleErrorCode, "onFailure at BaseContentUploadManager->setSettingsConfigId");
            }
        });
    }

    /**
     * Only notifies the listener; unlike a failure, it does not call recycle(), so the instance
     * keeps its references.
     */
    protected void noFreeSpace() {
        Log.d(TAG, "noFreeSpace");
        if (contentUploadListener != null) {
            contentUploadListener.noFreeSlots();
        }
    }

    //---------utils----------------
    protected static Bitmap rotateBitmap(@NonNull Bitmap source, float angle) {
        // postRotate by the given angle around the origin; createBitmap applies the matrix to the
        // whole source with filtering enabled and returns a new bitmap.
        Matrix matrix = new Matrix();
        matrix.postRotate(angle);
        return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(),
                matrix, true);
    }

    /**
     * Stops the retry timer, releases the helpers and nulls every collaborator and the content
     * leaf. Any later step would dereference these fields, so no method should be called on the
     * instance afterwards.
     */
    public void recycle() {
        stopRetryTimer();
        Log.d(TAG, "recycle");
        if (readBeamContentHelper != null) {
            readBeamContentHelper.recycle();
            readBeamContentHelper = null;
        }

        if (beamContentIdsHelper != null) {
            beamContentIdsHelper.recycle();
            beamContentIdsHelper = null;
        }
        sharedPrefManager = null;
        if (dataTransferHelper != null) {
            dataTransferHelper.clearReferences();
            dataTransferHelper = null;
        }
        contentUploadListener = null;
        getBeamRepository = null;
        contentLeaf = null;
    }

    /**
     * Receives the outcome of the flow: success, a failure text, a content-load failure, a lack of
     * free slots, the end of the device id read, and per-uuid state changes.
     */
    public interface ContentUploadListener {
        void noFreeSlots();

        void onUploadSuccess();

        void onFailure(String description);

        void onContentLoadFailure();

        void onIdsReceived();

        void updateDeviceContent(int status, long uuid);
    }
}
