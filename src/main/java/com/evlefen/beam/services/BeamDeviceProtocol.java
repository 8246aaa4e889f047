/*
 * Declares the command set the app sends to a device: panic settings, display settings, bond
 * reset, removal of items by content id, and queued transfer, removal or reading of content.
 */
package com.evlefen.beam.services;

import com.evlefen.beam.services.datatransfer.model.ContentLeaf;

import java.util.List;

public interface BeamDeviceProtocol {

    void changePanicEnable(boolean isEnable);

    void changePanicConfirmFlash(boolean isEnable);

    void sendPanicDelivered(boolean isEnable);

    void changeScreenBrightness(int valueToSet);

    void changeDimLevel(int valueToSet);

    void removeBeamFromDevice(long contentId);

    void removeSlideShowFromDevice(long contentId);

    void removeGifFromDevice(long contentId);

    void setAutoDim(int valueToSet);

    void setAutoOff(int valueToSet);

    void setAutoAdjust(int valueToSet);

    void bondReset();

    /**
     * Both transfer and remove come in two forms, taking either a single content leaf or a list of
     * them.
     */
    void transferContent(ContentLeaf contentLeaf);

    void transferContent(List<ContentLeaf> contentLeaves);

    void removeContent(ContentLeaf contentLeaf);

    void removeContent(List<ContentLeaf> contentLeaves);

    void readDeviceContent(boolean isWithDate);
}
