/*
 * Holds one decoded admin-notifications reply: a total count and a list of admin notifications,
 * with each field tied to its JSON key by Gson's SerializedName so the Java names can differ from
 * the wire names.
 */
package com.evlefen.beam.presentation.notifications.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class AdminNotificationsResponse implements Serializable {
    @SerializedName("count")
    private int count;

    /**
     * The JSON key is "rows", not "notifications", so renaming the key here changes which array
     * Gson reads into this field.
     */
    @SerializedName("rows")
    private List<AdminNotifications> notifications;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<AdminNotifications> getNotifications() {
        return notifications;
    }

    public void setNotifications(List<AdminNotifications> notifications) {
        this.notifications = notifications;
    }

    @Override
    public String toString() {
        return "AdminNotificationsResponse{" +
                "count=" + count +
                ", notifications=" + notifications +
                '}';
    }
}
