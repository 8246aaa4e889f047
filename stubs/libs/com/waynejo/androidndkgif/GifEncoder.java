// Stand-in for androidndkgif's GifEncoder, written for this project.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.Arrays;

/**
 * Writes an animated, endlessly looping GIF89a file frame by frame. Colours are mapped to a fixed
 * 6x7x6 colour cube; pixels with alpha below 128 become transparent. Image data is LZW-compressed.
 */
public class GifEncoder {

    /**
     * Only this one constant exists here; the library's enum also has ENCODING_TYPE_SIMPLE_FAST,
     * ENCODING_TYPE_FAST and ENCODING_TYPE_STABLE_HIGH_MEMORY.
     */
    public enum EncodingType {
        ENCODING_TYPE_NORMAL_LOW_MEMORY
    }

    private static final int RED_LEVELS = 6;
    private static final int GREEN_LEVELS = 7;
    private static final int BLUE_LEVELS = 6;
    private static final int TRANSPARENT_INDEX = RED_LEVELS * GREEN_LEVELS * BLUE_LEVELS;

    private OutputStream out;
    private int width;
    private int height;
    private int[] argb;
    private byte[] indexed;

    /**
     * The encodingType argument is ignored, and every frame goes through the same fixed colour
     * cube and LZW writer. The library chooses its encoding method from this argument.
     */
    public void init(int width, int height, String path, EncodingType encodingType) throws FileNotFoundException {
        this.width = width;
        this.height = height;
        argb = new int[width * height];
        indexed = new byte[width * height];
        out = new BufferedOutputStream(new FileOutputStream(path));
        try {
            writeHeader();
        } catch (IOException e) {
            close();
            throw new FileNotFoundException(path + ": " + e.getMessage());
        }
    }

    /**
     * Appends one frame shown for delayMs milliseconds. A bitmap of another size is scaled to the
     * size given to init. Returns false if the encoder isn't open or writing fails.
     */
    public boolean encodeFrame(Bitmap bitmap, int delayMs) {
        if (out == null || bitmap == null) {
            return false;
        }
        Bitmap frame = bitmap;
        if (bitmap.getWidth() != width || bitmap.getHeight() != height) {
            frame = Bitmap.createScaledBitmap(bitmap, width, height, true);
        }
        frame.getPixels(argb, 0, width, 0, 0, width, height);
        if (frame != bitmap) {
            frame.recycle();
        }
        for (int i = 0; i < argb.length; i++) {
            indexed[i] = (byte) colorIndex(argb[i]);
        }
        try {
            writeFrame(Math.max(0, Math.round(delayMs / 10f)));
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public void close() {
        if (out == null) {
            return;
        }
        try {
            out.write(0x3B);
        } catch (IOException ignored) {
            // The file stays truncated; closing still releases it.
        }
        try {
            out.close();
        } catch (IOException ignored) {
            // Nothing more can be done with the stream.
        }
        out = null;
    }

    private static int colorIndex(int color) {
        if (Color.alpha(color) < 128) {
            return TRANSPARENT_INDEX;
        }
        int r = (Color.red(color) * (RED_LEVELS - 1) + 127) / 255;
        int g = (Color.green(color) * (GREEN_LEVELS - 1) + 127) / 255;
        int b = (Color.blue(color) * (BLUE_LEVELS - 1) + 127) / 255;
        return (r * GREEN_LEVELS + g) * BLUE_LEVELS + b;
    }

    private void writeHeader() throws IOException {
        out.write("GIF89a".getBytes("US-ASCII"));
        writeShort(width);
        writeShort(height);
        // Global colour table of 256 entries, 8 bits per primary.
        out.write(0xF7);
        out.write(TRANSPARENT_INDEX);
        out.write(0);
        for (int i = 0; i < 256; i++) {
            if (i < TRANSPARENT_INDEX) {
                int r = i / (GREEN_LEVELS * BLUE_LEVELS);
                int g = (i / BLUE_LEVELS) % GREEN_LEVELS;
                int b = i % BLUE_LEVELS;
                out.write(r * 255 / (RED_LEVELS - 1));
                out.write(g * 255 / (GREEN_LEVELS - 1));
                out.write(b * 255 / (BLUE_LEVELS - 1));
            } else {
                out.write(0);
                out.write(0);
                out.write(0);
            }
        }
        // NETSCAPE2.0 application extension: loop forever.
        out.write(0x21);
        out.write(0xFF);
        out.write(11);
        out.write("NETSCAPE2.0".getBytes("US-ASCII"));
        out.write(3);
        out.write(1);
        writeShort(0);
        out.write(0);
    }

    private void writeFrame(int delayCentiseconds) throws IOException {
        // Graphic control extension: restore to background after the frame, transparency on.
        out.write(0x21);
        out.write(0xF9);
        out.write(4);
        out.write((2 << 2) | 1);
        writeShort(Math.min(delayCentiseconds, 0xFFFF));
        out.write(TRANSPARENT_INDEX);
        out.write(0);
        // Image descriptor covering the whole canvas, global colour table, not interlaced.
        out.write(0x2C);
        writeShort(0);
        writeShort(0);
        writeShort(width);
        writeShort(height);
        out.write(0);
        new LzwWriter(out).compress(indexed);
    }

    private void writeShort(int value) throws IOException {
        out.write(value & 0xFF);
        out.write((value >> 8) & 0xFF);
    }

    /**
     * Variable-length-code LZW for 8-bit pixels, as GIF defines it, written in data sub-blocks.
     */
    private static class LzwWriter {

        private static final int MAX_BITS = 12;
        private static final int MAX_MAX_CODE = 1 << MAX_BITS;
        private static final int HASH_SIZE = 5003;
        private static final int HASH_SHIFT = 4;
        private static final int INIT_BITS = 9;
        private static final int CLEAR_CODE = 256;
        private static final int END_CODE = 257;

        private final OutputStream out;
        private final int[] hashTable = new int[HASH_SIZE];
        private final int[] codeTable = new int[HASH_SIZE];
        private final byte[] block = new byte[255];
        private int blockLength;
        private int bitBuffer;
        private int bitCount;
        private int codeBits = INIT_BITS;
        private int maxCode = (1 << INIT_BITS) - 1;
        private int freeEntry = CLEAR_CODE + 2;
        private boolean clearFlag;

        LzwWriter(OutputStream out) {
            this.out = out;
        }

        void compress(byte[] pixels) throws IOException {
            out.write(8);
            Arrays.fill(hashTable, -1);
            output(CLEAR_CODE);
            int prefix = pixels[0] & 0xFF;
            for (int p = 1; p < pixels.length; p++) {
                int c = pixels[p] & 0xFF;
                int key = (c << MAX_BITS) + prefix;
                int i = (c << HASH_SHIFT) ^ prefix;
                if (hashTable[i] == key) {
                    prefix = codeTable[i];
                    continue;
                }
                boolean found = false;
                if (hashTable[i] >= 0) {
                    int displacement = i == 0 ? 1 : HASH_SIZE - i;
                    do {
                        i -= displacement;
                        if (i < 0) {
                            i += HASH_SIZE;
                        }
                        if (hashTable[i] == key) {
                            found = true;
                            break;
                        }
                    } while (hashTable[i] >= 0);
                }
                if (found) {
                    prefix = codeTable[i];
                    continue;
                }
                output(prefix);
                prefix = c;
                if (freeEntry < MAX_MAX_CODE) {
                    codeTable[i] = freeEntry++;
                    hashTable[i] = key;
                } else {
                    Arrays.fill(hashTable, -1);
                    freeEntry = CLEAR_CODE + 2;
                    clearFlag = true;
                    output(CLEAR_CODE);
                }
            }
            output(prefix);
            output(END_CODE);
            if (bitCount > 0) {
                addByte(bitBuffer & 0xFF);
            }
            flushBlock();
            out.write(0);
        }

        private void output(int code) throws IOException {
            bitBuffer |= code << bitCount;
            bitCount += codeBits;
            while (bitCount >= 8) {
                addByte(bitBuffer & 0xFF);
                bitBuffer >>>= 8;
                bitCount -= 8;
            }
            if (clearFlag) {
                codeBits = INIT_BITS;
                maxCode = (1 << INIT_BITS) - 1;
                clearFlag = false;
            } else if (freeEntry > maxCode) {
                codeBits++;
                maxCode = codeBits == MAX_BITS ? MAX_MAX_CODE : (1 << codeBits) - 1;
            }
        }

        private void addByte(int value) throws IOException {
            block[blockLength++] = (byte) value;
            if (blockLength == block.length) {
                flushBlock();
            }
        }

        private void flushBlock() throws IOException {
            if (blockLength > 0) {
                out.write(blockLength);
                out.write(block, 0, blockLength);
                blockLength = 0;
            }
        }
    }
}
