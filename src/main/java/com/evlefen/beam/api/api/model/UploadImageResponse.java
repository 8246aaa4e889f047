package com.evlefen.beam.api.api.model;

/**
 * Where to upload an image: the storage link, its signature (query string) and the image name the
 * server assigned.
 */
public class UploadImageResponse {

    private Data data;

    public Data getData() {
        return data;
    }

    public static class Data {

        private String link;
        private String signature;
        private String name;

        public String getLink() {
            return link;
        }

        public String getSignature() {
            return signature;
        }

        public String getName() {
            return name;
        }
    }
}
