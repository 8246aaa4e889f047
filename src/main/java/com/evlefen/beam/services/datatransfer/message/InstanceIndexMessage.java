/*
 * Encodes an index through ArrayHelper.toBytes with width 1 and no leading command byte.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class InstanceIndexMessage extends BeamMessage {

    private int gifIndex;

    public InstanceIndexMessage(int gifIndex) {
        this.gifIndex = gifIndex;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.toBytes(gifIndex, 1);
    }
}
