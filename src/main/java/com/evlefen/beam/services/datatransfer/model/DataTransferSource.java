/*
 * Origins a ContentLeaf's transfer can be tagged with; leaves start as DEFAULT.
 */
package com.evlefen.beam.services.datatransfer.model;

public enum DataTransferSource {
    CAMPAIGN,
    RECOVERY,
    STREAM,
    DEFAULT
}
