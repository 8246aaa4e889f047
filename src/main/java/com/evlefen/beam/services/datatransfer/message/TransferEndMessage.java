/*
 * Ends a transfer with byte 5, optionally followed by a type byte; setTypeGif turns that byte on
 * with value 3 and setDefault turns it off.
 */
package com.evlefen.beam.services.datatransfer.message;

public class TransferEndMessage extends BeamMessage{

    private byte type;
    private boolean attachType = false;

    public TransferEndMessage setDefault() {
        this.attachType = false;
        return this;
    }

    /**
     * Sets the value only; the byte is sent only while attachType is true, for instance after
     * setTypeGif.
     */
    public TransferEndMessage setType(byte type) {
        this.type = type;
        return this;
    }

    public TransferEndMessage setTypeGif() {
        attachType = true;
        type = 3;
        return this;
    }


    @Override
    public byte[] getResult() {

        return attachType ?
                new byte[]{5, type} :

                new byte[]{5};
    }
}
