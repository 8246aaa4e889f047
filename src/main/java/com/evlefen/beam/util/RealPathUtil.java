/*
 * Turns a content or file Uri into a filesystem path string by reading the MediaStore images DATA
 * column. uriToFilename picks one of three strategies by SDK level. Below 11 it queries the
 * resolver directly, and from 11 to 18 it queries through a CursorLoader. From 19 on it looks up
 * document Uris by id and takes file Uris by their path. Any empty result there is passed to
 * ProblemURIParser.
 */
package com.evlefen.beam.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.CursorLoader;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;

public class RealPathUtil {

    @SuppressLint("NewApi")
    public  static String getRealPathFromURI_API19(Context context, Uri uri){
        String filePath = "";
        Log.d("uri",uri.getPath());


        if (DocumentsContract.isDocumentUri(context, uri)) {
            String wholeID = DocumentsContract.getDocumentId(uri);

            Log.d("wholeID", wholeID);

            // Split at colon, use second item in the array
            String[] parts = wholeID.split(":");
            // Only a document id with exactly one colon is looked up, e.g. "image:42" gives id
            // "42". An id with no colon or with several colons leaves filePath empty, so the
            // fallback below handles it.
            if (parts.length == 2) {
                String id = parts[1];

                String[] column = {MediaStore.Images.Media.DATA};
                // where id is equal to
                String sel = MediaStore.Images.Media._ID + "=?";

                // Queries the external images table for the single row whose _ID equals the id
                // taken from the document id.
                Cursor cursor = context.getContentResolver().
                        query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                                column, sel, new String[]{id}, null);

                int columnIndex = cursor.getColumnIndex(column[0]);

                // moveToFirst is false when no row matched, which leaves filePath empty.
                if (cursor.moveToFirst()) {
                    filePath = cursor.getString(columnIndex);
                }
                cursor.close();
            }
        } else if ("file".equalsIgnoreCase(uri.getScheme())) {
            filePath = uri.getPath();
        }
        // Content Uris that are neither document nor file Uris also reach this point with an empty
        // path.
        if(TextUtils.isEmpty(filePath)){
            filePath = new ProblemURIParser().getPath(context, uri);
        }

        return filePath;
    }

    @SuppressLint("NewApi")
    public static String getRealPathFromURI_API11to18(Context context, Uri contentUri) {
        String[] proj = { MediaStore.Images.Media.DATA };
        String result = null;

        CursorLoader cursorLoader = new CursorLoader(
                context,
                contentUri, proj, null, null, null);
        // loadInBackground is called directly here, so the query runs on the calling thread.
        Cursor cursor = cursorLoader.loadInBackground();

        if (cursor != null) {
            int column_index =
                    cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            result = cursor.getString(column_index);
            cursor.close();
        }
        return result;
    }

    public static String getRealPathFromURI_BelowAPI11(Context context, Uri contentUri){
        String[] proj = { MediaStore.Images.Media.DATA };
        Cursor cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
        int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
        cursor.moveToFirst();
        String result = cursor.getString(column_index);
        cursor.close();
        return result;
    }

    public static String uriToFilename(Context context, Uri uri) {
        // SDK 11 and SDK 19 are the boundaries: 10 uses the direct query, 11 through 18 use the
        // CursorLoader, and 19 and above use the document-aware path.
        int sdk = Build.VERSION.SDK_INT;
        if (sdk < 11) {
            return RealPathUtil.getRealPathFromURI_BelowAPI11(context, uri);
        }
        else if (sdk < 19)
        {
            return RealPathUtil.getRealPathFromURI_API11to18(context, uri);
        }
        else
        {
            // since Android 4.4
            return RealPathUtil.getRealPathFromURI_API19(context,
                    uri);
        }
    }

}
