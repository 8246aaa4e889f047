/*
 * Read-only record of one like. It links a beam id and a user id to the embedded User, and keeps
 * its timestamps as raw strings. There are no setters, so the fields can only be filled
 * reflectively, for example by a JSON mapper.
 */
package com.evlefen.beam.api.api.model;

public class Like {
    private int id;
    private String updateAt;

    private String beamId;
    private String userId;
    private String createAt;
    private User user;

    public int getId() {
        return id;
    }

    public String getBeamId() {
        return beamId;
    }

    public String getUserId() {
        return userId;
    }

    public String getUpdateAt() {
        return updateAt;
    }

    public String getCreateAt() {
        return createAt;
    }

    public User getUser() {
        return user;
    }
}
