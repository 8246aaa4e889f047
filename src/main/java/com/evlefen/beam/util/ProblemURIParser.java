/*
 * Maps a Uri to a filesystem path. On API 19 and above, document Uris are handled by authority:
 * external storage, downloads and media. Other content Uris are queried directly for their data
 * column, and file Uris give their path. Anything unrecognized, and any failed lookup, gives null.
 */
package com.evlefen.beam.util;

import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.text.TextUtils;

/**
 * Resolves the Uris RealPathUtil cannot (storage, download and media documents, content and file Uris) to a file path.
 */
public class ProblemURIParser {

    public String getPath(Context context, Uri uri) {
        if (uri == null) {
            return null;
        }
        // Document Uris are recognized only from API 19, where DocumentsContract exists. Before
        // that they fall through to the content branch.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && DocumentsContract.isDocumentUri(context, uri)) {
            String documentId = DocumentsContract.getDocumentId(uri);
            // Document ids look like "type:rest", for example "primary:DCIM/a.jpg" becomes
            // ["primary", "DCIM/a.jpg"].
            String[] split = documentId.split(":");
            String authority = uri.getAuthority();
            if ("com.android.externalstorage.documents".equals(authority)) {
                // Only the primary volume is mapped, so documents on other volumes return null.
                if (split.length > 1 && "primary".equalsIgnoreCase(split[0])) {
                    return Environment.getExternalStorageDirectory() + "/" + split[1];
                }
                return null;
            }
            if ("com.android.providers.downloads.documents".equals(authority)) {
                // A "raw:" id already carries the file path after the prefix.
                if (documentId.startsWith("raw:")) {
                    return documentId.substring("raw:".length());
                }
                try {
                    // Any other download id must be numeric. It is appended to the public
                    // downloads Uri, and a non-numeric id returns null.
                    Uri contentUri = ContentUris.withAppendedId(
                            Uri.parse("content://downloads/public_downloads"), Long.parseLong(documentId));
                    return getDataColumn(context, contentUri, null, null);
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            // Media ids look like "image:42". The type picks the collection and the number is
            // matched against _ID.
            if ("com.android.providers.media.documents".equals(authority) && split.length > 1) {
                Uri contentUri;
                if ("image".equals(split[0])) {
                    contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
                } else if ("video".equals(split[0])) {
                    contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
                } else if ("audio".equals(split[0])) {
                    contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
                } else {
                    // Media types other than image, video and audio are not resolved.
                    return null;
                }
                return getDataColumn(context, contentUri, MediaStore.MediaColumns._ID + "=?", new String[]{split[1]});
            }
            return null;
        }
        // Non-document content Uris are queried directly for their data column.
        if ("content".equalsIgnoreCase(uri.getScheme())) {
            return getDataColumn(context, uri, null, null);
        }
        if ("file".equalsIgnoreCase(uri.getScheme())) {
            return uri.getPath();
        }
        return null;
    }

    /**
     * Returns the data column of the first matching row. The result is null when there is no row,
     * the column is absent, the value is empty or the query throws. The cursor is closed in every
     * case.
     */
    private String getDataColumn(Context context, Uri uri, String selection, String[] selectionArgs) {
        String[] projection = {MediaStore.MediaColumns.DATA};
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs, null);
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                String path = index >= 0 ? cursor.getString(index) : null;
                return TextUtils.isEmpty(path) ? null : path;
            }
        } catch (RuntimeException e) {
            // RuntimeExceptions from the provider, such as a SecurityException, give null instead
            // of propagating.
            return null;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return null;
    }
}
