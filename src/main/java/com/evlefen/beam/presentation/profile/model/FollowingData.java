/*
 * Maps a following page parsed by Gson: "count" fills count and "rows" fills the list of
 * FollowingUser entries, each kept as sent, with no check that the count matches the list size.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FollowingData implements Serializable {
    @SerializedName("count")
    private int count;
    /**
     * Null when the JSON has no "rows" key, because Gson leaves an absent field at its default.
     */
    @SerializedName("rows")
    private List<FollowingUser> followingUsers;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FollowingUser> getFollowingUsers() {
        return followingUsers;
    }

    public void setFollowingUsers(List<FollowingUser> followingUsers) {
        this.followingUsers = followingUsers;
    }

    @Override
    public String toString() {
        return "FollowingData{" +
                "count=" + count +
                ", followingUsers=" + followingUsers +
                '}';
    }
}
