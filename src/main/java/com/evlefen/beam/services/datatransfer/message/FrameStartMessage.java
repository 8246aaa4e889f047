/*
 * Starts one frame: byte 1 and the file type, then frame count, uuid, frame number and duration
 * passed to ArrayHelper.toBytes with widths 4, 8, 1 and 2. It shares its first bytes with
 * TransferStartMessage, with frame count where that message puts image size.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class FrameStartMessage extends BeamMessage {

    public byte fileType;
    public int frameCount;
    public long uuid;
    public int frameNumber;
    public int frameDuration;// tens of ms

    public FrameStartMessage(byte fileType, int frameCount, long uuid, int frameNumber, int frameDuration) {
        this.fileType = fileType;
        this.frameCount = frameCount;
        this.uuid = uuid;
        this.frameNumber = frameNumber;
        // Integer division truncates, so a duration of 125 is stored as 12.
        this.frameDuration = (frameDuration / 10);
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.join(ArrayHelper.join(ArrayHelper.join(new byte[]{1, fileType},
                ArrayHelper.join(ArrayHelper.toBytes(frameCount, 4),
                        ArrayHelper.toBytes(uuid, 8))),
                ArrayHelper.toBytes(frameNumber, 1)),
                ArrayHelper.toBytes(frameDuration, 2));
    }
}
