/*
 * Starts a transfer: byte 1 and the file type, then image size and uuid passed to
 * ArrayHelper.toBytes with widths 4 and 8. FrameStartMessage keeps the same start but adds frame
 * number and duration.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class TransferStartMessage extends BeamMessage{

    private byte fileType;
    private int imageSize;
    private long uuid;

    public TransferStartMessage(byte fileType, int imageSize, long uuid) {
        this.fileType = fileType;
        this.imageSize = imageSize;
        this.uuid = uuid;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.join(new byte[]{1, fileType},
                ArrayHelper.join(
                        ArrayHelper.toBytes(imageSize, 4),
                        ArrayHelper.toBytes(uuid, 8)
                ));
    }
}
