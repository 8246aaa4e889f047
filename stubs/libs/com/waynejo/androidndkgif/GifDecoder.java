// Stand-in for androidndkgif's GifDecoder, written for this project.
package com.waynejo.androidndkgif;

import android.graphics.Bitmap;
import android.support.annotation.NonNull;
import android.util.Log;

import com.bumptech.glide.gifdecoder.GifHeader;
import com.bumptech.glide.gifdecoder.GifHeaderParser;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes every frame of a GIF file up front, handing the work to Glide's StandardGifDecoder.
 */
public class GifDecoder {

    private static final String TAG = GifDecoder.class.getSimpleName();

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /**
     * Returns false when the file can't be read or holds no decodable frame.
     */
    public boolean load(String path) {
        frames.clear();
        delays.clear();
        if (path == null) {
            return false;
        }
        byte[] data;
        try {
            data = readFile(new File(path));
        } catch (IOException e) {
            Log.e(TAG, "can't read " + path, e);
            return false;
        }

        GifHeader header = new GifHeaderParser().setData(data).parseHeader();
        if (header.getStatus() != com.bumptech.glide.gifdecoder.GifDecoder.STATUS_OK || header.getNumFrames() <= 0) {
            return false;
        }
        StandardGifDecoder decoder = new StandardGifDecoder(new PlainBitmapProvider());
        decoder.setDefaultBitmapConfig(Bitmap.Config.ARGB_8888);
        decoder.setData(header, data);
        for (int i = 0; i < decoder.getFrameCount(); i++) {
            decoder.advance();
            Bitmap frame = decoder.getNextFrame();
            if (frame == null) {
                break;
            }
            frames.add(frame);
            delays.add(decoder.getDelay(i));
        }
        decoder.clear();
        return !frames.isEmpty();
    }

    public int frameNum() {
        return frames.size();
    }

    public Bitmap frame(int index) {
        return frames.get(index);
    }

    /**
     * Delay of the frame in milliseconds.
     */
    public int delay(int index) {
        return delays.get(index);
    }

    private static byte[] readFile(File file) throws IOException {
        byte[] data = new byte[(int) file.length()];
        try (FileInputStream in = new FileInputStream(file)) {
            int offset = 0;
            while (offset < data.length) {
                int read = in.read(data, offset, data.length - offset);
                if (read < 0) {
                    throw new IOException("unexpected end of " + file);
                }
                offset += read;
            }
        }
        return data;
    }

    /**
     * Allocates fresh buffers and bitmaps, so every decoded frame stays valid after the next one.
     */
    private static class PlainBitmapProvider implements com.bumptech.glide.gifdecoder.GifDecoder.BitmapProvider {

        @NonNull
        @Override
        public Bitmap obtain(int width, int height, @NonNull Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(@NonNull Bitmap bitmap) {
        }

        @NonNull
        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(@NonNull byte[] bytes) {
        }

        @NonNull
        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(@NonNull int[] array) {
        }
    }
}
