/*
 * Runs off the main thread to turn a GIF into a list of preview bitmaps. The GIF is given either
 * as a URL or, after isFilePath(), as a local path. For a URL, the bytes are first streamed into a
 * fixed temp.gif in the app cache directory, replacing any earlier copy, and GifDecoder then loads
 * that file. GIFs of up to 24 frames keep every frame, while longer ones are sampled evenly over
 * their total play time. The list, or null, is passed back with the gifID so the listener can tell
 * which request finished.
 */
package com.evlefen.beam.presentation.beamDetails.task;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsFragment;
import com.waynejo.androidndkgif.GifDecoder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Decodes a GIF for preview and hands the frames to the listener on the main thread. Every frame
 * is scaled to 400x400, and at most 24 frames are kept. The result is null when the activity or
 * its base context is missing, or when the URL is invalid or the download fails.
 */
public class GetGifFramesTask extends AsyncTask<String, Void, List<Bitmap>> {

    private final String TAG = BeamDetailsFragment.class.getSimpleName();

    private Activity activity;
    /**
     * Not used in decoding; it is only echoed back to the listener so results can be matched to
     * the request that made them.
     */
    private long gifID;
    private GetGifFramesListener listener;
    /**
     * Read in doInBackground, so it must be set through isFilePath() before execute() is called.
     */
    private boolean isFilePath = false;

    private List<Bitmap> frames = null;

    public GetGifFramesTask(Activity activity, long gifID, GetGifFramesListener listener) {
        this.activity = activity;
        this.gifID = gifID;
        this.listener = listener;
    }

    @Override
    protected List<Bitmap> doInBackground(String... params) {
        // Only the first argument is used: a URL by default, or a local file path when isFilePath
        // is set.
        String path = params[0];

        // Without an activity and its base context there is no cache directory to write to, so the
        // task skips all work and returns null.
        if (activity != null && activity.getBaseContext() != null) {

            GifDecoder gifDecoder = new GifDecoder();

            File externalStorageDirectory = activity.getBaseContext().getCacheDir();
            File gifFile = null;

            if (!isFilePath) {
                // Download the Gif and save it
                InputStream is = null;
                OutputStream fos = null;
                // Each URL download uses this same file name, so any existing file is deleted
                // first and then overwritten by the new download.
                gifFile = new File(externalStorageDirectory.getPath() + File.separator + "temp.gif");

                try {
                    if (gifFile.exists()) gifFile.delete();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                URL downloadURL = null;

                try {
                    downloadURL = new URL(path);
                } catch (MalformedURLException e) {
                    e.printStackTrace();
                    // A malformed URL ends the task with null instead of decoding whatever temp
                    // file might be left.
                    return null;
                }

                try {
                    HttpURLConnection c = (HttpURLConnection) downloadURL.openConnection();
                    c.setDoInput(true);
                    c.connect();
                    c.getContentLength();
                    is = c.getInputStream();

                    fos = new FileOutputStream(gifFile);

                    int count;
                    byte[] data = new byte[1024];
                    // Copies in 1 KB chunks until read returns -1 at end of stream.
                    while ((count = is.read(data)) != -1) {
                        fos.write(data, 0, count);
                    }
                } catch (IOException e1) {
                    e1.printStackTrace();
                    // The finally block still closes both streams before this null is returned.
                    return null;
                } finally {
                    if (is != null) {
                        try {
                            is.close();
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (IOException e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            // Loads the downloaded temp file in URL mode, or the caller's path unchanged in
            // file-path mode.
            boolean result = gifDecoder.load(!isFilePath ? gifFile != null ? gifFile.getPath() : null : path);
            List<Bitmap> frames = new ArrayList<>();

            int frameCount = gifDecoder.frameNum();

            int MAX_NUMBER_OF_GIF_FRAMES = 24;
            int GIF_PREVIEW_SIZE = 400;

            // If load fails, neither branch runs and an empty list, not null, is returned.
            if (result && frameCount <= MAX_NUMBER_OF_GIF_FRAMES) {

                for (int i = 0; i < frameCount; ++i) {

                    Bitmap frameBitmap = gifDecoder.frame(i);

                    // Scales to a fixed square whatever the source aspect ratio, so non-square
                    // GIFs are stretched.
                    Bitmap bitmap = Bitmap.createScaledBitmap(frameBitmap, GIF_PREVIEW_SIZE, GIF_PREVIEW_SIZE, true);

                    frames.add(bitmap);

                }

            } else if (result) {

                // In this branch frameCount is above 24, so this always evaluates to 24.
                int maxFrames = Math.min(MAX_NUMBER_OF_GIF_FRAMES, frameCount);
                int totalAnimationDuration = 0;
                for (int i = 0; i < frameCount; ++i) {
                    totalAnimationDuration += gifDecoder.delay(i);
                }
                // Target play time between kept frames. The max with 1 keeps the division below
                // from dividing by zero when every delay is 0; in that case only frame 0 is kept.
                int interval = Math.max(1, totalAnimationDuration / maxFrames);

                int currentDurartion = 0;
                for (int i = 0; i < frameCount; ++i) {
                    currentDurartion += gifDecoder.delay(i);

                    // Keeps a frame once elapsed time reaches the next slot. Example: 48 frames of
                    // 100 ms each give a total of 4800 and an interval of 200. Frame 0 (100/200=0)
                    // and frame 1 (200/200=1) are kept, frame 2 (300/200=1) is skipped, and frame
                    // 3 (400/200=2) is kept. This continues up to frame 45, the 24th kept frame.
                    if (currentDurartion / interval >= frames.size()) {

                        Bitmap frameBitmap = gifDecoder.frame(i);

                        Bitmap bitmap = Bitmap.createScaledBitmap(frameBitmap, GIF_PREVIEW_SIZE, GIF_PREVIEW_SIZE, true);

                        frames.add(bitmap);

                        if (frames.size() >= maxFrames) {
                            break;
                        }
                    }
                }
            }

            return frames;
        }

        return null;
    }

    @Override
    protected void onPostExecute(@Nullable List<Bitmap> frames) {
        // Runs on the main thread; frames may be null here, so the listener has to handle that.
        listener.onSuccess(frames, gifID);
    }

    /**
     * Switches the task to treat its argument as a local file and returns the task so the call can
     * be chained before execute().
     */
    public GetGifFramesTask isFilePath() {
        isFilePath = true;
        return this;
    }

    public interface GetGifFramesListener {
        void onSuccess(List<Bitmap> frames, long gifID);
    }
}
