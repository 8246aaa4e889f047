/*
 * Produces the fixed one-byte payload 6 and takes no parameters.
 */
package com.evlefen.beam.services.datatransfer.message;

public class RequestStartMessage extends BeamMessage {

    @Override
    public byte[] getResult() {
        return new byte[]{6};
    }
}
