/*
 * Serializable holder for one user's data, filled by Gson from JSON and read or changed through
 * its getters and setters. Two fields take their values from JSON keys named differently from the
 * field. The following and privacy flags are kept as nullable Boolean so a missing key stays null,
 * and their boolean accessors report null as false. The deleted flag is transient, so Gson by
 * default neither reads nor writes it and Java serialization leaves it out; it only lives in
 * memory.
 */
package com.evlefen.beam.api.api.model;

import com.evlefen.beam.presentation.profile.model.Asset;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class User implements Serializable {

    private Integer id;
    private String fullName;
    private String email;
    /**
     * Filled from the JSON key "isFollowed"; a JSON key named after the field would not be read.
     */
    @SerializedName("isFollowed") private Boolean isFollowing;
    private String lastName;
    /**
     * Filled from the JSON key "username".
     */
    @SerializedName("username") private String userName;
    private String description;
    private String dob;
    private Boolean isPrivate;
    private List<Integer> interestId;
    private List<Integer> appealId;
    private Boolean enableNotification;
    private Boolean allowBeamStream;
    private Boolean allowSubscribe;
    private Asset asset;
    private String pictureName;
    /**
     * Starts false each time User is built through its implicit no-arg constructor, since neither
     * Gson nor Java serialization restores transient fields.
     */
    private transient boolean wasDeleted = false;

    public Asset getAsset() {
        return asset;
    }

    public String getFullName() {
        return fullName;
    }

    public String getUserName() {
        return userName;
    }

    public Integer getId() {
        return id;
    }

    public String getEmail() {
        return email;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getPictureName() {
        return pictureName;
    }

    public void setPictureName(String pictureName) {
        this.pictureName = pictureName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDob() {
        return dob;
    }

    public void setAppealId(List<Integer> appealId) {
        this.appealId = appealId;
    }

    public void setInterestId(List<Integer> interestId) {
        this.interestId = interestId;
    }

    /**
     * Null, meaning the key was absent, reads as false, so callers never unbox a null.
     */
    public boolean isPrivate() {
        return Boolean.TRUE.equals(isPrivate);
    }

    /**
     * Autoboxing stores a non-null value, so after this call the flag is never null.
     */
    public void setPrivate(boolean aPrivate) {
        isPrivate = aPrivate;
    }

    public void setDob(String dob) {
        this.dob = dob;
    }

    /**
     * Unlike isPrivate, this returns the raw Boolean, which stays null when the JSON lacks the
     * key.
     */
    public Boolean getEnableNotification() {
        return enableNotification;
    }

    public void setEnableNotification(Boolean enableNotification) {
        this.enableNotification = enableNotification;
    }

    public Boolean getAllowBeamStream() {
        return allowBeamStream;
    }

    public void setAllowBeamStream(Boolean allowBeamStream) {
        this.allowBeamStream = allowBeamStream;
    }

    public Boolean getAllowSubscribe() {
        return allowSubscribe;
    }

    public void setAllowSubscribe(Boolean allowSubscribe) {
        this.allowSubscribe = allowSubscribe;
    }

    /**
     * Null reads as false, the same as isPrivate.
     */
    public boolean isFollowing() {
        return Boolean.TRUE.equals(isFollowing);
    }

    public void setFollowing(boolean following) {
        isFollowing = following;
    }

    public boolean wasUserDeleted() {
        return wasDeleted;
    }

    public void setWasUserDeleted(boolean deleted) {
        wasDeleted = deleted;
    }

}
