/*
 * Holds an image's raw bytes together with a link and a signature, and joins the link and
 * signature into one query-style string in toString.
 */
package com.evlefen.beam.presentation.profile.model;

import java.io.Serializable;

public class Asset implements Serializable {
    private byte[] bmp;
    private String link;
    private String signature;

    public byte[] getBmp() {
        return bmp;
    }

    public void setBmp(byte[] bmp) {
        this.bmp = bmp;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSignature() {
        return signature;
    }


    @Override
    public String toString() {
        // An empty or null link becomes the text "null". A non-empty signature is then appended
        // after "?", e.g. link "x" with signature "s" gives "x?s", while no link and no signature
        // give just "null".
        String link = "" + (getLink() != null && !getLink().isEmpty() ? getLink() : "null");
        link += getSignature() != null && !getSignature().isEmpty() ? "?" + getSignature() : "";
        return link;
    }
}
