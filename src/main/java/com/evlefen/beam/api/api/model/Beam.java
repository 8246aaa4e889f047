/*
 * Holds one beam's fields: ids, timestamps, text, counters, donation data and an Asset, along with
 * list-position, tab and remove-icon values, all through getters and setters. Several getters turn
 * missing values into defaults: description, linkUrl and imageFormat fall back to "", and originId
 * falls back to 0. Deletion is inferred from deletedAt being non-null. isGif and
 * getAssetLinkWithSignature derive their results from imageFormat and the Asset. The class is
 * Serializable, so an attached Asset must be serializable too when an instance is written.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import com.evlefen.beam.presentation.profile.model.Asset;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Beam implements Serializable {

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public int getId() {
        return id;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    /**
     * Never returns null: a missing description comes back as "", so callers can call string
     * methods on it directly.
     */
    public String getDescription() {
        return description != null ? description : "";
    }

    public int getBeamedCount() {
        return beamedCount;
    }

    public String getTitle() {
        return title;
    }

    public void setLiked(boolean liked) {
        isLiked = liked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public int getPositionInList() {
        return positionInList;
    }

    public void setPositionInList(int positionInList) {
        this.positionInList = positionInList;
    }

    public int getBeamersCount() {
        return beamersCount;
    }

    public int getSourcePosition() {
        return sourcePosition;
    }

    public void setSourcePosition(int sourcePosition) {
        this.sourcePosition = sourcePosition;
    }


    public int getTargetPosition() {
        return targetPosition;
    }

    public void setTargetPosition(int targetPosition) {
        this.targetPosition = targetPosition;
    }

    public boolean isDonated() {
        return isDonated;
    }

    public int getTabIndex() {
        return tabIndex;
    }

    public void setTabIndex(int tabIndex) {
        this.tabIndex = tabIndex;
    }

    public long getUuid() {
        return uuid;
    }

    public boolean isNeedShowRemoveIcon() {
        return needShowRemoveIcon;
    }

    public void setNeedShowRemoveIcon(boolean needShowRemoveIcon) {
        this.needShowRemoveIcon = needShowRemoveIcon;
    }

    public int getRemoveIconPosition() {
        return removeIconPosition;
    }

    /**
     * Unlike the other setters it returns this, so calls chain; for example,
     * setRemoveIconPosition(2).getRemoveIconPosition() gives 2.
     */
    public Beam setRemoveIconPosition(int removeIconPosition) {
        this.removeIconPosition = removeIconPosition;
        return this;
    }

    public boolean isBeamed() {
        return isBeamed;
    }

    public int getUserId() {
        return userId;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }


    public String getDonationUrl() {
        return donationUrl;
    }

    public void setDonationUrl(String donationUrl) {
        this.donationUrl = donationUrl;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public void setBeamersCount(int beamersCount) {
        this.beamersCount = beamersCount;
    }

    public void setCommentsCount(int commentsCount) {
        this.commentsCount = commentsCount;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    /**
     * Deletion is read from deletedAt alone: any non-null value, even "", counts as deleted, and
     * setDeletedAt(null) clears it.
     */
    public boolean isDeleted() {
        return getDeletedAt() != null;
    }

    @NonNull
    public String getImageFormat() {
        return imageFormat != null ? imageFormat : "";
    }

    /**
     * Returns null when there is no asset; otherwise it joins link and signature with "?", so link
     * "img/a.png" and signature "sig=1" give "img/a.png?sig=1". A null link or signature appears
     * as the text "null" through string concatenation.
     */
    public String getAssetLinkWithSignature() {
        return asset != null ? asset.getLink() + "?" + asset.getSignature() : null;
    }

    public void setImageFormat(String imageFormat) {
        this.imageFormat = imageFormat;
    }

    private int id;
    /**
     * removeIconPosition, sourcePosition, targetPosition and tabIndex all start at -1, whereas
     * positionInList starts at 0.
     */
    private int removeIconPosition = -1;
    private int positionInList;
    private String createdAt;
    private String updatedAt;
    private String deletedAt;
    private int userId;
    private String title;
    private String description;
    private int likesCount;
    private int commentsCount;
    private boolean isLiked;
    private boolean isSaved;
    private String type;
    private String linkUrl;
    private double raisedAmount;
    private boolean hasDonation;
    /**
     * donationUrl and imageFormat start as "", so an absent key leaves "". An explicit JSON null
     * or a null setter argument can still make them null; getImageFormat turns that back into "",
     * while getDonationUrl returns the field as it is.
     */
    @SerializedName("donationUrl")
    private String donationUrl = "";
    private int beamedCount;
    private int beamersCount;
    private Asset asset;
    private int sourcePosition = -1;
    private int targetPosition = -1;
    private boolean isBeamed;
    private boolean isDonated;
    private int tabIndex = -1;
    /**
     * uuid is a long kept apart from the int id; setUuid writes only this field.
     */
    private long uuid;
    private boolean needShowRemoveIcon;
    private String imageName;
    private boolean pushedToDevice;
    private int authorId;
    /**
     * Boxed so it can hold null; getOriginId reports null as 0, so a caller sees no difference
     * between a missing origin and an origin of 0.
     */
    private Long originId;
    @SerializedName("imageFormat")
    private String imageFormat = "";

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public boolean isPushedToDevice() {
        return pushedToDevice;
    }

    public void setPushedToDevice(boolean pushedToDevice) {
        this.pushedToDevice = pushedToDevice;
    }

    public int getAuthorId() {
        return authorId;
    }

    public void setAuthorId(int authorId) {
        this.authorId = authorId;
    }

    public Long getOriginId() {
        return originId != null ? originId : 0;
    }

    public void setOriginId(Long originId) {
        this.originId = originId;
    }

    public void setId(int id) {
        this.id = id;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    /**
     * Follows the same null-to-"" rule as getDescription.
     */
    public String getLinkUrl() {
        return linkUrl != null ? linkUrl : "";
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setBeamed(boolean beamed) {
        isBeamed = beamed;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public double getRaisedAmount() {
        return raisedAmount;
    }

    public boolean isHasDonation() {
        return hasDonation;
    }

    public void setBeamedCount(int beamedCount) {
        this.beamedCount = beamedCount;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * The parameter is named id, but it writes uuid and leaves the int id untouched.
     */
    public void setUuid(long id) {
        this.uuid = id;
    }

    public void setRaisedAmount(double raisedAmount) {
        this.raisedAmount = raisedAmount;
    }

    public void setHasDonation(boolean hasDonation) {
        this.hasDonation = hasDonation;
    }

    public void setDonated(boolean donated) {
        isDonated = donated;
    }

    /**
     * An exact, case-sensitive match on "image/gif": "IMAGE/GIF" gives false. A null format is
     * first turned into "" by getImageFormat, so it also gives false without throwing.
     */
    public boolean isGif() {
        return getImageFormat().equals("image/gif");
    }

}
