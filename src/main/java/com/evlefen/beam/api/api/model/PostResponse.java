/*
 * Envelope that holds a single Post in the field named data, with a getter and setter.
 */
package com.evlefen.beam.api.api.model;

import java.io.Serializable;

public class PostResponse implements Serializable {

    private Post data;

    public Post getData() {
        return data;
    }

    public void setData(Post data) {
        this.data = data;
    }
}
