package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * Saved beam or post as returned by the save endpoint; only its id and owner are read.
 */
public class BaseObject implements Serializable {

    private long id;
    private int userId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
