/*
 * Maps a followers page parsed by Gson: the JSON "count" key fills count and the "rows" key fills
 * the list of FollowersUser entries. The count is stored apart from the list, so nothing here
 * keeps the two equal.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class FollowersData implements Serializable {
    @SerializedName("count")
    private int count;
    @SerializedName("rows")
    private List<FollowersUser> followersUsers;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public List<FollowersUser> getFollowersUsers() {
        return followersUsers;
    }

    public void setFollowersUsers(List<FollowersUser> followersUsers) {
        this.followersUsers = followersUsers;
    }

    @Override
    public String toString() {
        return "FollowersData{" +
                "count=" + count +
                ", followersUsers=" + followersUsers +
                '}';
    }
}
