/*
 * Loads the image frames for one ContentLeaf, choosing the path by its type: 1 loads one url, 2
 * loads the urls of a ContentNode's children, 3 loads a gif. Urls for types 1 and 2 are fetched
 * one at a time with GetSingleBeamFrameTask, each success callback starting the next, while a gif
 * arrives as one frame list from GetGifFramesTask. Both paths end in onBitmapReady, which checks
 * every frame has a bitmap and that the application's LE service exists before handing a single
 * frame or the array to the listener. A task failure calls the listener's onFailure and loads
 * nothing further.
 */
package com.evlefen.beam.services.datatransfer.load;

import android.util.Log;

import com.evlefen.beam.BeamApplication;
import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.evlefen.beam.services.stream.BaseGetFramesTask;
import com.evlefen.beam.services.stream.GetGifFramesTask;
import com.evlefen.beam.services.stream.GetSingleBeamFrameTask;

import java.util.List;

public class ContentLoader {

    private static final String TAG = "ContentLoader";

    /**
     * urls is filled only when the leaf is a ContentNode and stays null otherwise; url is used by
     * types 1 and 3.
     */
    private ContentLoaderListener listener;
    private int contentType;
    private String url;
    private String[] urls;

    public ContentLoader(ContentLeaf leaf, ContentLoaderListener listener) {
        contentType = leaf.getType();
        url = leaf.getUrl();
        // A slideshow (type 2) loads the url of each of its leafs.
        if (leaf instanceof ContentNode) {
            List<ContentLeaf> leafs = ((ContentNode) leaf).getLeafs();
            urls = new String[leafs.size()];
            for (int i = 0; i < urls.length; i++) {
                urls[i] = leafs.get(i).getUrl();
            }
        }
        this.listener = listener;
    }

    public void loadContent() {
        Log.d(TAG, "reUploadContent");
        // Any other type value starts no task and notifies no listener.
        switch (contentType) {
            case 1: {
                Log.d(TAG, "getSingleBeam");
                getSingleBeam(url);
                break;
            }
            case 2: {
                Log.d(TAG, "getSlideShow");
                getSlideShow(urls);
                break;
            }
            case 3: {
                Log.d(TAG, "getGif");
                getGif(url);
                break;
            }
            default: {
                break;
            }
        }
    }

    protected void getSingleBeam(String url) {
        Log.d(TAG, "getSingleBeam url: " + url);
        getBitmaps(new String[]{url});
    }

    protected void getSlideShow(String[] urls) {
        Log.d(TAG, "getSlideShow");
        for (String url: urls) {
            Log.d(TAG, "url: " + url);
        }
        getBitmaps(urls);
    }

    private void getBitmaps(String[] urls) {
        Log.d(TAG, "getBitmaps");
        // The array is sized up front so each callback fills its own slot; an empty urls array
        // goes straight to onBitmapReady with no frames.
        getBitmaps(urls, 0, new ImageFrame[urls.length]);
    }

    /**
     * Position advances only from a success callback, so urls load strictly in order with one task
     * at a time. With three urls, tasks run for positions 0, 1 and 2, and the call with position 3
     * reaches onBitmapReady.
     */
    private void getBitmaps(final String[] urls, final int position, final ImageFrame[] imageFrames) {
        if (position >= urls.length) {
            onBitmapReady(imageFrames);
        } else {
            Log.d(TAG, "getBitmap position: " + position + " url: " + urls[position]);
            new GetSingleBeamFrameTask(BeamApplication.getInstance(), new BaseGetFramesTask.GetFramesTaskListener() {

                @Override
                public void onFramesReady(List<ImageFrame> frames) {
                    Log.d(TAG, "onFramesReady");
                    // Only the first frame returned for each url is kept.
                    imageFrames[position] = frames.get(0);

                    Log.d(TAG, "bitmap size: " +
                            " height: " + imageFrames[position].bitmap.getHeight() +
                            " width: " + imageFrames[position].bitmap.getWidth());
                    getBitmaps(urls, position + 1, imageFrames);
                }

                @Override
                public void onLoadingFailed() {
                    if (listener != null) {
                        // The chain ends here; later urls are never requested.
                        listener.onFailure();
                    }
                }
            }).execute(urls[position]);
        }
    }

    protected void getGif(String url) {
        Log.d(TAG, "getGif url: " + url);

        GetGifFramesTask loader = new GetGifFramesTask(BeamApplication.getInstance(), new BaseGetFramesTask.GetFramesTaskListener() {
            @Override
            public void onFramesReady(List<ImageFrame> frames) {
                // Copies the list into an array so gifs share the array path of onBitmapReady.
                int size = frames.size();
                ImageFrame[] array = new ImageFrame[size];
                for (int i = 0; i < size; i++) {
                    array[i] = frames.get(i);
                }
                onBitmapReady(array);
            }

            @Override
            public void onLoadingFailed() {
                if (listener != null) {
                    listener.onFailure();
                }
            }
        });
        loader.execute(new String[]{url});

    }

    private void onBitmapReady(ImageFrame[] frames) {
        Log.d(TAG, "onBitmapReady");
        // A null array produces no callback at all.
        if (frames != null) {
            for (ImageFrame frame : frames) {
                // A single missing frame or bitmap ends the method without notifying the listener.
                if (frame == null || frame.bitmap == null) {
                    Log.d(TAG, "bitmap=null");
                    return;
                }
            }
            Log.d(TAG, "prepare transfer");
            // Without the LE service, loaded frames are reported as a failure.
            if (BeamApplication.getLeService() != null ) {
                switch (contentType) {
                    case 1: {
                        // Type 1 uses the single-frame overload; types 2 and 3 receive the whole
                        // array.
                        listener.onContentLoaded(frames[0]);
                        break;
                    }
                    case 2: {
                        listener.onContentLoaded(frames);
                        break;
                    }
                    case 3: {
                        listener.onContentLoaded(frames);
                        break;
                    }
                }
            } else if (listener != null) {
                listener.onFailure();
            }
        }
    }

    /**
     * Receives either the loaded frames, through the overload matching the content type, or a
     * failure.
     */
    public interface ContentLoaderListener {
        void onContentLoaded(ImageFrame bitmap);

        void onContentLoaded(ImageFrame[] bitmaps);

        void onFailure();
    }

}
