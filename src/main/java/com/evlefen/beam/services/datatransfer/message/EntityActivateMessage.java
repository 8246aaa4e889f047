/*
 * Encodes a unique id through ArrayHelper.toBytes with width 8, the same layout UniqueIdMessage
 * uses.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class EntityActivateMessage extends BeamMessage {

    private long uniqueID;

    public EntityActivateMessage(long uniqueID) {
        this.uniqueID = uniqueID;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.toBytes(uniqueID, 8);
    }
}
