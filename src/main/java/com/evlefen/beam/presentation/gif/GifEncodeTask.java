/*
 * Turns a GIF, downloaded or read from a local path, into a cropped and scaled GIF of at most 24
 * frames on a background thread, and hands the result to a listener. doInBackground prepares the
 * matrix and temporary files, decodes the source and passes the decoder and encoder to
 * limitCompressGif. That method merges short frames by accumulated delay, transforms each kept
 * frame, and both encodes it and records it in a GifEncodingData. Progress travels as percentage
 * strings that onProgressUpdate parses back to ints. On success onPostExecute stores the frames in
 * the application object before passing the output path, and any failure reaches the listener as
 * null.
 */
package com.evlefen.beam.presentation.gif;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool;
import com.waynejo.androidndkgif.GifDecoder;
import com.waynejo.androidndkgif.GifEncoder;

import java.io.File;

public class GifEncodeTask extends BaseGifEncodeTask {
    /**
     * Delay used in place of a frame's decoded delay when that delay is 0.
     */
    public static final int ZERO_DURATION = 100;
    /**
     * Lowest threshold that the time gap between kept frames must exceed.
     */
    public static final int MIN_FRAME_DURATION = 130;

    public GifEncodeTask(final int fullWidth, final int width, final int height, final int x,
                         final int y, final Matrix m,
                         final boolean isLocal, final int maxCount,
                         final File defaultFile, final BaseGifEncodeTask.GifEncodeTaskListener listener) {
        super(fullWidth, width, height, x, y, m, isLocal, maxCount, defaultFile, listener);
    }

    /**
     * note: some gif images has zero duration, returns 100 ms in this case
     */
    private int getDuration(GifDecoder gifDecoder, int position) {
        int duration = gifDecoder.delay(position);
        return duration == 0 ? ZERO_DURATION : duration;
    }

    /**
     * Returns the number of frames encoded, or -1 when there are no frames or max is zero. It
     * fills entries 0 to the returned count minus one of encodingData.data, so that array needs at
     * least min(max, srcFrameCount) slots. Writes stay within that bound because a frame is
     * written only while frames is below max, and each source frame gives at most one entry.
     */
    private int limitCompressGif(final int max, final int srcFrameCount,
                                 final BitmapPool bitmapPool,
                                 final int width, final Matrix matrix,
                                 GifDecoder inputGif,
                                 GifEncoder gifEncoder,
                                 GifEncodingData encodingData) {
        int totalTimeSource = 0;
        for (int i = 0; i < srcFrameCount; i++){
            totalTimeSource += getDuration(inputGif, i);
            System.out.println("frame #: " + i + " duration: " + getDuration(inputGif, i) + " total: " + totalTimeSource);
        }
        int framesMin = Math.min(max, srcFrameCount);
        System.out.println("framesMin: " + framesMin);
        if (totalTimeSource == 0 || framesMin == 0) {
            return -1;
        }


        System.out.println("totalTimeSource: " + totalTimeSource);
        // The threshold is the source length divided by the allowed frame count, raised to
        // MIN_FRAME_DURATION when lower or when the source already fits within max. Example: 48
        // frames of 200 ms with max 24 give 9600 / 24 = 400 ms, so every third frame is kept, each
        // lasting 600 ms, for 16 frames in all.
        int frameTimeAverage = totalTimeSource / framesMin;
        if (frameTimeAverage < MIN_FRAME_DURATION || srcFrameCount <= max ) {
            frameTimeAverage = MIN_FRAME_DURATION;
        }
        System.out.println("frameTimeAvr: " + frameTimeAverage);

        int frames = 0;
        int totalTimeFrame = 0;
        int oldTimeFrame = 0;
        // Source time accumulates across frames, and a frame is kept once the time since the last
        // kept frame passes the threshold. The kept frame's duration is that whole gap, so the
        // time of the frames skipped before it is folded into it.
        for (int i = 0; i < srcFrameCount; i++) {
            System.out.println("limitCompressGif: " + i);
            totalTimeFrame += getDuration(inputGif, i);
            int duration = totalTimeFrame - oldTimeFrame;
            // Example: 50 ms frames with a 130 threshold are kept on every third frame, each with
            // a 150 ms duration. A GIF no longer than the threshold keeps its last frame.
            if (duration <= frameTimeAverage && (frames > 0 || i < srcFrameCount - 1)) {
                System.out.println("skip frame: " + i + " total time: " + totalTimeFrame);
            } else {
                Bitmap bitmap = transform(bitmapPool, fullWidth, fullHeight, width, x, y, m,
                        matrix, inputGif.frame(i));
                encodingData.data[frames] = new ImageFrame();
                encodingData.data[frames].bitmap = bitmap;
                encodingData.data[frames].duration = duration;
                System.out.println("encodeFrame#: " + frames + " total time: " + duration);
                gifEncoder.encodeFrame(bitmap, duration);
                frames++;
                // Progress is the share of framesMin reached, minus one: the first of 24 frames
                // gives 100 / 24 - 1 = 3, and the 24th gives 99. The value 100 is published only
                // at the end of doInBackground.
                publishProgress("" + (frames * 100/framesMin - 1));

                System.out.println("frame#: " + frames + " total time: " + totalTimeFrame);
                oldTimeFrame = totalTimeFrame;
                if (frames >= max) {
                    System.out.println("reach max: " + frames);
                    break;
                }
            }
        }
        return frames;
    }

    @Override
    protected GifEncodingData doInBackground(String... params) {
        final int gifTargetSize = getOutWidth();
        final String strPath = params[0];
        if (TextUtils.isEmpty(strPath)) {
            return null;
        }
        Log.d(TAG, "urlParam: " + strPath);

        Matrix matrix = getScaleMatrix();
        // Composes the scale matrix onto the field m in place, so the field itself is changed by
        // each run.
        m.postConcat(matrix);

        // files[0] receives the downloaded source, and only for remote input; files[1] always
        // receives the encoded output.
        File[] files = createTempFiles();
        if (files == null) {
            return null;
        }
        final File srcFile;
        if (!isLocal) {
            srcFile = files[0];
            //download initial gif
            boolean isSuccess = loadGifFromSite(strPath, srcFile);
            if (!isSuccess) {
                Log.d(TAG, "fail to load initial gif image");
                return null;
            }
        } else {
            srcFile = new File(strPath);
        }

        final File outputFile = files[1];

        GifDecoder gifDecoder = new GifDecoder();
        GifEncoder gifEncoder = prepareGifEncoder(gifTargetSize, outputFile);
        boolean isSuccessDecoding = gifDecoder.load(srcFile.getPath());
        // Pool capped at 10 MB for the bitmaps produced while transforming frames, emptied before
        // returning.
        BitmapPool bitmapPool = new LruBitmapPool(10 * 1024 * 1024);


        GifEncodingData encodingData = new GifEncodingData();
        encodingData.path = outputFile.getPath();
        // If decoding fails, data stays null and the object is still returned, which onPostExecute
        // treats as failure.
        if (isSuccessDecoding) {
            int MAX_FRAMES = 24;
            int frameCount = gifDecoder.frameNum();
            // Sized to the most frames limitCompressGif can write.
            encodingData.data = new ImageFrame[Math.min(frameCount, MAX_FRAMES)];
            int limited = limitCompressGif(MAX_FRAMES, frameCount, bitmapPool, gifTargetSize, matrix, gifDecoder,
                    gifEncoder, encodingData);
            if (limited == -1) {
                gifEncoder.close();
                bitmapPool.clearMemory();
                return null;
            }
            // Shrinks the array to the frames actually written, so no trailing null entries reach
            // the listener.
            ImageFrame[] cpy = new ImageFrame[limited];
            for (int i = 0; i < limited; i++){
                cpy[i] = encodingData.data[i];
            }
            encodingData.data = cpy;
        }
        gifEncoder.close();
        bitmapPool.clearMemory();
        bitmapPool.trimMemory(0);
        publishProgress("100");
        return encodingData;
    }

    @Override
    protected void onPostExecute(GifEncodingData encodingData) {
        if (listener != null) {
            // Counts as success only when at least one frame was produced.
            if (encodingData != null && encodingData.data != null && encodingData.data.length > 0
                    && encodingData.data[0] != null) {
                BeamApplication.getInstance().setCurrentGifData(encodingData.data);
                listener.onPostExecute(encodingData.path); // path to the resulting file
            } else {
                listener.onPostExecute(null);
            }
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        if (listener != null) {
            listener.onPreExecute();
        }
    }

    @Override
    protected void onProgressUpdate(String... values) {
        if (listener != null) {
            // Values are the strings built by publishProgress calls in this class, so each parses
            // as an int.
            listener.onProgress(Integer.parseInt(values[0]));
        }
    }
}
