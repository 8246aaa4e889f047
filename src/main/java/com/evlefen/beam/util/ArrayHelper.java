/*
 * Packs longs into fixed-length little-endian byte arrays, optionally followed by an additive
 * checksum byte. It also concatenates byte arrays and splits data into chunks of at most a given
 * size.
 */
package com.evlefen.beam.util;

import java.util.Arrays;

/**
 * Byte packing for the device protocol; multi-byte values are little-endian.
 */
public class ArrayHelper {

    public static byte[] toBytes(long value, int len) {
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++) {
            // Byte i holds bits 8i to 8i+7. For example, toBytes(0x1234, 3) gives {0x34, 0x12,
            // 0x00}, and bits above len bytes are dropped.
            result[i] = (byte) (value >>> (8 * i));
        }
        return result;
    }

    public static byte[] toBytes(long value, int len, boolean isCheckSum) {
        byte[] bytes = toBytes(value, len);
        if (!isCheckSum) {
            return bytes;
        }
        // The sum wraps modulo 256. For example, 0x1234 with len 2 sums 0x34 + 0x12 = 0x46, which
        // gives {0x34, 0x12, 0x46}.
        byte sum = 0;
        for (byte b : bytes) {
            sum += b;
        }
        return join(bytes, new byte[]{sum});
    }

    public static byte[] join(byte[] a, byte[] b) {
        byte[] result = Arrays.copyOf(a, a.length + b.length);
        System.arraycopy(b, 0, result, a.length, b.length);
        return result;
    }

    public static byte[][] splitArray(byte[] data, int size) {
        // This is ceiling division: 10 bytes with size 4 give 3 chunks of 4, 4 and 2 bytes. Empty
        // data gives no chunks, and a size of 0 throws ArithmeticException.
        int count = (data.length + size - 1) / size;
        byte[][] result = new byte[count][];
        for (int i = 0; i < count; i++) {
            int from = i * size;
            result[i] = Arrays.copyOfRange(data, from, Math.min(from + size, data.length));
        }
        return result;
    }
}
