/*
 * Encodes a unique id through ArrayHelper.toBytes with width 8 and no leading command byte.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class UniqueIdMessage extends BeamMessage {

    private long uniqueID;

    public UniqueIdMessage(long uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.toBytes(uniqueID, 8);
    }
}
