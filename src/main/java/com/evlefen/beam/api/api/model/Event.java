package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * Account event created by the server when content is published for a device.
 */
public class Event implements Serializable {

    private Long id;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }
}
