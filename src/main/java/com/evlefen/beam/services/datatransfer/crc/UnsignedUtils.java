/*
 * Masks a long to its low 32 bits as an unsigned value.
 */
package com.evlefen.beam.services.datatransfer.crc;

final class UnsignedUtils {

    private static final long INT_MASK = 0xffffffffL;

    public static long uInt32(long value) {
        return value & INT_MASK;
    }
}
