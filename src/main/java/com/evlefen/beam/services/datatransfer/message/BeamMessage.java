/*
 * Base for messages that each build their own byte payload in getResult.
 */
package com.evlefen.beam.services.datatransfer.message;

public abstract class BeamMessage {

    public abstract byte[] getResult();
}
