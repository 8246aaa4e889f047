/*
 * Downloads a single image and decodes it into a one-element list holding a 400 by 400 ARGB_8888
 * bitmap. A file that BitmapFactory cannot decode gives null, which the base class reports as a
 * loading failure. The frame's duration is not set here.
 */
package com.evlefen.beam.services.stream;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.evlefen.beam.presentation.gif.ImageFrame;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * Get single frame from file
 */
public class GetSingleBeamFrameTask extends BaseGetFramesTask {

    private static final String TAG = GetSingleBeamFrameTask.class.getSimpleName();

    public GetSingleBeamFrameTask(Context context, GetFramesTaskListener listener) {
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

        List<ImageFrame> bitmaps = new ArrayList<>();
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        Bitmap bitmap = BitmapFactory.decodeFile(inFile.getAbsolutePath(), options);
        if (bitmap == null) {
            return null;
        }

        ImageFrame imageFrame = new ImageFrame();
        // Scaling ignores the source aspect ratio, as the GIF frames do.
        imageFrame.bitmap = Bitmap.createScaledBitmap(bitmap, 400, 400, true);
        bitmaps.add(imageFrame);
        return bitmaps;
    }


}
