/*
 * Base for background tasks that download one file from a URL into the app cache and turn it into
 * a list of ImageFrame objects. Subclasses implement doInBackground by calling getTempFile, then
 * loadFiles, then their own decoding. onPostExecute passes the result on to the listener on the
 * main thread.
 */
package com.evlefen.beam.services.stream;

import android.content.Context;
import android.os.AsyncTask;
import android.support.annotation.Nullable;

import com.evlefen.beam.presentation.gif.ImageFrame;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

/**
 * Base download files from remote server
 */
public abstract class BaseGetFramesTask extends AsyncTask<String, Void, List<ImageFrame>> {

    private final Context context;
    private final GetFramesTaskListener listener;

    public interface GetFramesTaskListener {
        void onFramesReady(List<ImageFrame> frameList);
        void onLoadingFailed();
    }

    public BaseGetFramesTask(Context context, GetFramesTaskListener listener) {
        this.context = context;
        this.listener = listener;
    }

    /**
     * Every call and every task uses the same cache path, in.gif, and deletes any earlier file
     * there, so tasks running at once share one file. Returns null only if an exception is thrown.
     */
    protected File getTempFile() {
        File FolderForFiles = context.getCacheDir();
        File inFile = new File(FolderForFiles.getPath() +  File.separator + "in.gif");
        try {
            if (inFile.exists()) {
                inFile.delete();
            }
            return inFile;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies the response body into the file in 1024-byte chunks. Returns false on a malformed
     * URL, on any IOException while reading or writing, or when closing fails.
     */
    protected boolean loadFiles(String url, File inFile) {
        InputStream input = null;
        OutputStream output = null;
        URL u = null;

        try {
            u = new URL(url);
        } catch (MalformedURLException e) {
            e.printStackTrace();
            return false;
        }

        try {
            HttpURLConnection con = (HttpURLConnection) u.openConnection();
            con.setDoInput(true);
            con.connect();
            con.getContentLength();
            input = con.getInputStream();

            output = new FileOutputStream(inFile);

            byte[] data = new byte[1024];

            int count;
            while ((count = input.read(data)) != -1) {
                output.write(data, 0, count);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            try {
                // The nested finally closes the output even when closing the input throws.
                try {
                    if (input != null) {
                        input.close();
                    }
                } finally {
                    if (output != null) {
                        output.close();
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }


    @Override
    protected void onPostExecute(@Nullable List<ImageFrame> result) {
        // With no listener the result is dropped, and a null or empty list counts as a failure.
        if (listener == null) {
            return;
        }
        if (result == null || result.isEmpty()) {
            listener.onLoadingFailed();
            return;
        }
        listener.onFramesReady(result);
    }
}
