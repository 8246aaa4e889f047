/*
 * Encodes a frame count through ArrayHelper.toBytes with width 1 and no leading command byte.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class FrameCountMessage extends BeamMessage {

    private final int frameCount;

    public FrameCountMessage(int frameCount) {
        this.frameCount = frameCount;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.toBytes(frameCount, 1);
    }
}
