package com.evlefen.beam.util.image;

/**
 * Strips the query (the expiring signature) from an image url, so it can serve as a stable cache key.
 */
public class SignatureUtils {

    public static String getImageUrl(String url) {
        if (url == null || url.isEmpty()) {
            return "null";
        }
        int end = url.length();
        int query = url.indexOf('?');
        if (query >= 0) {
            end = query;
        }
        int fragment = url.indexOf('#');
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }
}
