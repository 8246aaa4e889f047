/*
 * Requests a region check: byte 4, then zero, the file size and the image's CRC32.crc32, each
 * passed to ArrayHelper.toBytes with width 4.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.services.datatransfer.crc.CRC32;
import com.evlefen.beam.util.ArrayHelper;

public class VerifyRegionMessage extends BeamMessage {

    private int fileSize;
    private byte[] image;

    public VerifyRegionMessage(int fileSize, byte[] image) {
        this.fileSize = fileSize;
        this.image = image;
    }

    @Override
    public byte[] getResult() {
        // The CRC is taken over the image after CRC32 pads it with zeros to a multiple of four
        // bytes.
        return ArrayHelper.join(ArrayHelper.join(new byte[]{4},
                ArrayHelper.toBytes(0, 4)
        ),
                ArrayHelper.join(ArrayHelper.toBytes(fileSize, 4),
                        ArrayHelper.toBytes(CRC32.crc32(image), 4)));
    }
}
