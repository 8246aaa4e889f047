/*
 * Holds one admin notice as an id, message text and update time string; with no setters it is
 * filled by deserialization, and it is Serializable so it can be passed whole between components.
 */
package com.evlefen.beam.presentation.notifications.model;

import java.io.Serializable;

/**
 * A message from the administrators, shown above the feed notifications until dismissed.
 */
public class AdminNotifications implements Serializable {

    private int id;
    private String message;
    private String updatedAt;

    public int getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    @Override
    public String toString() {
        return "AdminNotifications{" +
                "id=" + id +
                ", message='" + message + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }
}
