package com.evlefen.beam.presentation.profile.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * A user's profile as the server returns it, for the signed-in account and for other users.
 * Passed between screens as a Serializable extra.
 */
public class UserProfileModel implements Serializable {

    private Integer id;
    /**
     * The JSON key is "username", as in User.
     */
    @SerializedName("username")
    private String userName;
    private String email;
    private String description;
    private String dob;
    private boolean isPrivate;
    private boolean enableNotification;
    private boolean allowSubscribe;
    private boolean allowBeamStream;
    private boolean isFollowed;
    /**
     * Id of the user this account streams; -1 when it streams nobody.
     */
    private int streamerId = -1;
    /**
     * Null when the user has no beam yet.
     */
    private Integer lastBeamId;
    private int followersCount;
    private int followingsCount;
    private Integer companyId;
    private Asset companyLogo;
    private Asset asset;

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public String getDob() {
        return dob;
    }

    public boolean isPrivate() {
        return isPrivate;
    }

    public boolean getEnableNotification() {
        return enableNotification;
    }

    public boolean isAllowSubscribe() {
        return allowSubscribe;
    }

    public boolean isAllowBeamStream() {
        return allowBeamStream;
    }

    public boolean getIsFollowed() {
        return isFollowed;
    }

    public int getStreamerId() {
        return streamerId;
    }

    public void setStreamerId(int streamerId) {
        this.streamerId = streamerId;
    }

    public Integer getLastBeamId() {
        return lastBeamId;
    }

    public int getFollowersCount() {
        return followersCount;
    }

    public int getFollowingsCount() {
        return followingsCount;
    }

    public Integer getCompanyId() {
        return companyId;
    }

    /**
     * Logo of the user's company; its toString gives the signed URL. Null for users without one.
     */
    public Asset getCompanyLogo() {
        return companyLogo;
    }

    public Asset getAsset() {
        return asset;
    }
}
