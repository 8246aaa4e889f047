/*
 * Describes one following relation as parsed by Gson: the same ids, status, flags and raw
 * timestamp strings as a follower entry, but the nested profile comes from the JSON "following"
 * key. ProfilePresenter receives lists of these through GetFollowingRepository and hands them to
 * the view unchanged.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowingUser implements Serializable {
    /**
     * As with the other primitives here, an absent key leaves 0 or false, which cannot be told
     * apart from a real 0 or false.
     */
    @SerializedName("followerId")
    private int followerId;
    @SerializedName("followingId")
    private int followingId;
    @SerializedName("status")
    private String status;
    @SerializedName("isPermanent")
    private boolean isPermanent;
    @SerializedName("isFollow")
    private boolean isFollow;
    @SerializedName("isSubscribe")
    private boolean isSubscribe;
    /**
     * Stored as received; any date parsing is left to the code that reads it.
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Reads the "following" key, not "follower", so this entry carries the profile of the followed
     * user; the annotation value must match the JSON.
     */
    @SerializedName("following")
    private UserProfileModel user;

    @Override
    public String toString() {
        return "FollowingUser{" +
                "followerId=" + followerId +
                ", followingId=" + followingId +
                ", status='" + status + '\'' +
                ", isPermanent=" + isPermanent +
                ", isFollow=" + isFollow +
                ", isSubscribe=" + isSubscribe +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                ", user=" + user +
                '}';
    }

    public int getFollowerId() {
        return followerId;
    }

    public void setFollowerId(int followerId) {
        this.followerId = followerId;
    }

    public int getFollowingId() {
        return followingId;
    }

    public void setFollowingId(int followingId) {
        this.followingId = followingId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public boolean isPermanent() {
        return isPermanent;
    }

    public void setPermanent(boolean permanent) {
        isPermanent = permanent;
    }

    public boolean isFollow() {
        return isFollow;
    }

    public void setFollow(boolean follow) {
        isFollow = follow;
    }

    public boolean isSubscribe() {
        return isSubscribe;
    }

    public void setSubscribe(boolean subscribe) {
        isSubscribe = subscribe;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public UserProfileModel getUser() {
        return user;
    }

    public void setUser(UserProfileModel user) {
        this.user = user;
    }
}
