/*
 * Holds a logo's link and signature as Gson-mapped fields and joins them into one string.
 */
package com.evlefen.beam.presentation.authentication.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class CompanyLogo {

    @Expose
    @SerializedName("link")
    private String link;
    @Expose
    @SerializedName("signature")
    private String signature;

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public String getSignature() {
        return signature;
    }

    public void setSignature(String signature) {
        this.signature = signature;
    }

    /**
     * Builds the link, then "?" plus the signature. A null or empty link becomes the literal text
     * "null", and a null or empty signature adds nothing, so link "a/b.png" with signature "s=1"
     * gives "a/b.png?s=1".
     */
    @Override
    public String toString() {
        String URL = "";
        URL += (getLink()!=null && !getLink().isEmpty()?getLink():"null");
        URL += (getSignature()!=null && !getSignature().isEmpty() ?"?"+getSignature():"");
        return URL;
    }
}
