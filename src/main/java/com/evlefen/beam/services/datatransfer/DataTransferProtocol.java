/*
 * Declares the Bluetooth operations an implementation must offer to send content to the device in
 * segments and chunks, set slide-show, GIF and settings values, and read device state. Most
 * operations report back through a callback instead of a return value: OnBLEReadWriteCallback for
 * characteristic reads and writes, and OnBLEDescriptorCallback for descriptor notifications.
 */
package com.evlefen.beam.services.datatransfer;

public interface DataTransferProtocol {

    void requestStart(OnBLEReadWriteCallback callback);

    void startTransfer(byte contentType, int configId, long uniqueId, OnBLEReadWriteCallback callback);

    /**
     * Takes the same arguments as startTransfer plus a size and a frame count.
     */
    void startFrameTransfer(byte contentType, int configId, long uniqueId, int size, int frameCount, OnBLEReadWriteCallback listener);

    void getSegmentSize(OnBLEReadWriteCallback callback);

    void setSettingsConfigId(int configId, OnBLEReadWriteCallback callback);

    void startSegment(int segmentIndex, OnBLEReadWriteCallback callback);

    void transferChunk(byte[] chunkData, OnBLEReadWriteCallback callback);

    /**
     * The caller supplies the SHA digest as raw bytes; nothing in this interface computes it.
     */
    void endSegment(byte[] sha, OnBLEReadWriteCallback callback);

    void endTransfer(OnBLEReadWriteCallback callback);

    void endGifTransfer(OnBLEReadWriteCallback callback);

    void endTransferGifFrame(OnBLEReadWriteCallback callback);

    void initDescriptorNotification(OnBLEDescriptorCallback callback);

    /**
     * Neither this method nor eraseDevice takes a callback, so no result comes back through this
     * interface.
     */
    void unregisterDescriptorNotification();

    void eraseDevice();

    void verifyRegion(int regionSize, byte[] sha, OnBLEReadWriteCallback callback);

    void activateEntity(long uniqueId, OnBLEReadWriteCallback callback);

    void readSlideShowServiceUniqueId(OnBLEReadWriteCallback callback);

    void readSlideShowServiceInstances(OnBLEReadWriteCallback callback);

    void readSettingsFreeSpace(OnBLEReadWriteCallback callback);

    void readServiceBeamsCount(OnBLEReadWriteCallback callback);

    /**
     * Slide-show ids, image ids and image indexes are passed as already-encoded byte arrays, while
     * the GIF index, frame count and unique id below are passed as numbers.
     */
    void setSlideShowId(byte[] slideShowId, OnBLEReadWriteCallback callback);

    void setSlideShowImageID(byte[] imageID, OnBLEReadWriteCallback callback);

    /**
     * The callback parameter here and in the methods below is an OnBLEReadWriteCallback whatever
     * its name, so results arrive through onReadWrite.
     */
    void setSlideShowImageIndex(byte[] imageIndex, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setSlideShowExpressionInterval(int expressionInterval, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setBeamIndex(int beamIndex, boolean noReset, boolean runOnCharging, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void readServiceBeamIdAtIndex(OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void readGifServiceCount(OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setGifInstanceIndex(int index, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setFrameCount(int frameCount, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setGifUniqueId(long uniqueId, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void readGifServiceId(OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void setSlideShowInstancesIdle(int idleSeconds, OnBLEReadWriteCallback mOnBLEDescriptorCallback);

    void readSettingsConfigId(OnBLEReadWriteCallback mOnBLEDescriptorCallback);
}
