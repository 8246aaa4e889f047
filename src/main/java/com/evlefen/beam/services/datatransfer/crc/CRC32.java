/*
 * Computes a 32-bit CRC with polynomial 0x04C11DB7, shifting most-significant bit first from an
 * all-ones start and returning the register without a final XOR. crc32 pads the input to a
 * multiple of four bytes, then feeds each little-endian word from UInt32Enumerator through 32
 * shift steps.
 */
package com.evlefen.beam.services.datatransfer.crc;

public class CRC32 {

    public static long crc32(byte[] buffer) {

        byte[] array = alignmentBuffer(buffer);

        long crc = 0xFFFFFFFFL;

        UInt32Enumerator data = new UInt32Enumerator(array);
        while (data.next()) {
            crc ^= data.getValue();
            for (int i = 0; i < 32; i++) {
                // k captures bit 31 before the shift; when set, the shifted register is XORed with
                // the polynomial.
                long k = UnsignedUtils.uInt32(0x80000000L & crc);
                // Masking drops the bit pushed into bit 32 by the long shift.
                crc = UnsignedUtils.uInt32(crc << 1);
                if (k != 0) {
                    crc = crc ^ 0x04C11DB7L;
                }

            }
        }

        return crc;
    }

    public static byte[] alignmentBuffer(byte[] buffer) {
        byte[] array = buffer;
        // For example, length 5 leaves remainder 1, so three zero bytes are appended to reach 8;
        // lengths already divisible by four return the input array itself.
        int customDataSize = buffer.length % 4;
        if (customDataSize > 0) {
            byte[] extraBuffer = new byte[4 - customDataSize];
            array = new byte[buffer.length + extraBuffer.length];
            System.arraycopy(buffer, 0, array, 0, buffer.length);
            System.arraycopy(extraBuffer, 0, array, buffer.length, extraBuffer.length);
        }

        return array;
    }
}
