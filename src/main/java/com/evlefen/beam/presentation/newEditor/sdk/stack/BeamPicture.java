/*
 * StackObject subtype of type Picture that holds a url. The constructor marks the url @NonNull,
 * but setUrl has no such annotation. This class never sets the inherited name.
 */
package com.evlefen.beam.presentation.newEditor.sdk.stack;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class BeamPicture extends StackObject implements Serializable {

    private String url;

    public BeamPicture(@NonNull String url) {
        this.url = url;
    }

    @Override
    public BeamStackType getType() {
        return BeamStackType.Picture;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
