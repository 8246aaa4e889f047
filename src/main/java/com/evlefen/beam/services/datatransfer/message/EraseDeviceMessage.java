/*
 * Produces the fixed one-byte payload 0xDE and takes no parameters.
 */
package com.evlefen.beam.services.datatransfer.message;

public class EraseDeviceMessage extends BeamMessage {

    @Override
    public byte[] getResult() {
        return new byte[]{(byte) 0xDE};
    }
}
