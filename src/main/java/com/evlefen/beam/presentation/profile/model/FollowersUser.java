/*
 * Describes one follower relation as parsed by Gson: two numeric ids, a status text, three flags,
 * creation and update stamps kept as raw strings, and the nested profile read from the JSON
 * "follower" key. ProfilePresenter receives lists of these through GetFollowersRepository and
 * passes them to the view as they are.
 */
package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class FollowersUser implements Serializable {
    /**
     * Primitive ints and booleans default to 0 and false when the JSON omits the key, so a missing
     * id looks the same as id 0 and a missing flag looks like false.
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
     * Kept as the text sent in the JSON; nothing here parses it into a date.
     */
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;
    /**
     * Bound to the "follower" key rather than to the field name, so the Java name can change
     * freely, but the annotation value must match the JSON.
     */
    @SerializedName("follower")
    private UserProfileModel user;

    @Override
    public String toString() {
        return "FollowersUser{" +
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

    /**
     * Setters drop the "is" prefix of the field to pair with the isPermanent-style getters.
     */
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
