/*
 * Steps through a byte array four bytes at a time, exposing each group as an unsigned
 * little-endian 32-bit value; next() must return true before each getValue().
 */
package com.evlefen.beam.services.datatransfer.crc;

public class UInt32Enumerator {

    private byte[] array;
    private static final int BYTE_ARRAY_OFFSET = 4;
    private int offset = 0;
    private int count = 0;

    public UInt32Enumerator(byte[] value) {
        this.array = value;
        // Starting one step below zero lets the first next() land on offset 0.
        offset = -BYTE_ARRAY_OFFSET;
        // Rounds down to whole words, e.g. length 10 gives 8, so trailing bytes are never read.
        count = (value.length / BYTE_ARRAY_OFFSET) * BYTE_ARRAY_OFFSET;
    }

    public boolean next() {
        if (offset + BYTE_ARRAY_OFFSET >= count) {
            return false;
        }
        offset += BYTE_ARRAY_OFFSET;
        return true;
    }

    public long getValue() {
        return ((long) (array[offset] & 0xFF) << 0)
                | ((long) (array[offset + 1] & 0xFF) << 8)
                | ((long) (array[offset + 2] & 0xFF) << 16)
                | ((long) (array[offset + 3] & 0xFF) << 24);
    }
}
