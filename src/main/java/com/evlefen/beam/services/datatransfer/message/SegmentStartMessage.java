/*
 * Opens a segment with byte 2 followed by the segment index, passed to ArrayHelper.toBytes with
 * width 4.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class SegmentStartMessage extends BeamMessage{

    private int segmentIndex;

    public SegmentStartMessage(int segmentIndex) {
        this.segmentIndex = segmentIndex;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.join(new byte[]{2},
                ArrayHelper.toBytes(segmentIndex, 4));
    }
}
