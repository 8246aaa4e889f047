/*
 * Encodes a beam index in one byte through ArrayHelper.toBytes; only when addCheckSum is set is
 * isCheckSum passed to the overload that takes it.
 */
package com.evlefen.beam.services.datatransfer.message;

import com.evlefen.beam.util.ArrayHelper;

public class BeamIndexMessage extends BeamMessage{

    private int beamIndex;

    private boolean isCheckSum;
    private boolean addCheckSum;

    public BeamIndexMessage(int beamIndex, boolean addCheckSum, boolean isCheckSum) {
        this.beamIndex = beamIndex;
        this.addCheckSum = addCheckSum;
        this.isCheckSum = isCheckSum;
    }

    @Override
    public byte[] getResult() {
        return addCheckSum ?
                ArrayHelper.toBytes(beamIndex, 1, isCheckSum) :
                ArrayHelper.toBytes(beamIndex, 1);
    }
}
