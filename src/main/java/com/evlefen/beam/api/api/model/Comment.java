package com.evlefen.beam.api.api.model;

import java.io.Serializable;

/**
 * A comment on a beam or post. The same class is the request body of addComment, its response
 * (the stored comment under "data") and a bus event.
 */
public class Comment implements Serializable {

    private Integer id;
    private String text;
    private String userName;
    private int userId;
    private User user;
    private String createdAt;
    /**
     * Feed row the comment was added from; -1 when it belongs to no row.
     */
    private int sourcePosition = -1;
    private Comment data;

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public User getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }

    public Comment getData() {
        return data;
    }
}
