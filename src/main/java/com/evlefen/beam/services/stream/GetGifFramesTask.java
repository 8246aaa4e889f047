/*
 * Downloads a GIF and decodes it into at most 24 frames, each scaled to 400 by 400 and shown for
 * at least 130 ms. GIFs with 24 frames or fewer keep every frame. Longer ones pick frames by
 * cumulative delay until 24 are taken. A GIF that fails to load yields an empty list, which the
 * base class reports as a failure.
 */
package com.evlefen.beam.services.stream;

import android.content.Context;
import android.graphics.Bitmap;

import com.evlefen.beam.presentation.gif.ImageFrame;
import com.waynejo.androidndkgif.GifDecoder;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class GetGifFramesTask extends BaseGetFramesTask {

    public GetGifFramesTask(Context context, GetFramesTaskListener listener) {
        super(context, listener);
    }

    @Override
    protected List<ImageFrame> doInBackground(String... params) {
        File inFile = getTempFile();
        if(inFile == null) {
            return null;
        }
        String url = params[0];
        boolean filesLoaded = loadFiles(url, inFile);
        if(filesLoaded == false) {
            return null;
        }

        return generateFrames(inFile);
    }
    private List<ImageFrame> generateFrames(File inFile) {
        System.out.println("GifFrames generateFrames: inFIle: " + inFile.getName());
        GifDecoder decoder = new GifDecoder();
        boolean loaded = decoder.load(inFile.getPath());
        List<ImageFrame> bitmaps = new ArrayList<>();
        int frameCount =  decoder.frameNum();

        printGifDuration(decoder);
        if (loaded && frameCount <= 24) {
            for (int i = 0; i < frameCount; i++) {
                addFrameById(bitmaps, i, decoder);
            }
        } else if (loaded) {
            // Here frameCount is above 24, so numFrames is always 24.
            int numFrames = Math.min(24, frameCount); // get up to 24 frames
            int dur = 0;
            // A frame is added when the summed delay divided by 24 reaches the current count.
            // Example: with 48 frames of 100 ms, index 0 gives 100/24=4 ≥ 0, index 1 gives
            // 200/24=8 ≥ 1, and so on. The first 24 frames are taken and the loop breaks.
            for (int idx = 0; idx < frameCount; idx++) {
                dur += decoder.delay(idx);
                int durationPerFrame = dur / numFrames;
                if (durationPerFrame >= bitmaps.size()) {
                    addFrameById(bitmaps, idx, decoder);
                    if (bitmaps.size() >= 24) {
                        break;
                    }
                }
            }
        }


        return bitmaps;

    }

    private void printGifDuration(GifDecoder decoder) {
        System.out.println("GifFrames printGifDuration:");
        final int frameCount = decoder.frameNum();
        for (int position = 0; position < frameCount; position++) {
            int duration = decoder.delay(position);
            System.out.println("GifFrames printGifDuration: position: " + position + " duration: " + duration);
        }
    }

    private void addFrameById(List<ImageFrame> bitmapList, int position, GifDecoder decoder) {
        ImageFrame imageFrame = new ImageFrame();
        imageFrame.bitmap = Bitmap.createScaledBitmap(decoder.frame(position), 400, 400, true);
        // Delays shorter than 130 ms are raised to 130.
        imageFrame.duration = Math.max(decoder.delay(position),130);
        System.out.println("GifFrames addFrameById: position: " + position + " duration: " + imageFrame.duration);
        bitmapList.add(imageFrame);
    }
}
