package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * The beam stream of the account's last event; a changed uuid means new stream content.
 */
public class Stream implements Serializable {

    private Long id;
    private Long uuid;

    public Long getId() {
        return id;
    }

    public Long getUuid() {
        return uuid;
    }
}
