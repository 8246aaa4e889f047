/*
 * Closes a segment with byte 3 followed by the segment's CRC32.crc32, passed to
 * ArrayHelper.toBytes with width 4; the CRC covers the segment zero-padded to whole words.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.services.datatransfer.crc.CRC32;
import com.evlefen.beam.util.ArrayHelper;

public class SegmentEndMessage extends BeamMessage {

    private byte[] segment;

    public SegmentEndMessage(byte[] segment) {
        this.segment = segment;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.join(new byte[]{3},
                ArrayHelper.toBytes(CRC32.crc32(segment), 4));
    }
}
