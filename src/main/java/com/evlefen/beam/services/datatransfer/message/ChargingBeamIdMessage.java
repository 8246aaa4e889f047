/*
 * Encodes a charging beam id through ArrayHelper.toBytes with width 8 and no leading command byte.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class ChargingBeamIdMessage extends BeamMessage {

    private long chargingBeamId;

    public ChargingBeamIdMessage(long chargingBeamId) {
        this.chargingBeamId = chargingBeamId;
    }

    @Override
    public byte[] getResult() {
        return ArrayHelper.toBytes(chargingBeamId, 8);
    }
}
