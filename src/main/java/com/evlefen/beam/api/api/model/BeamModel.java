/*
 * Mirrors a beam's JSON object field by field through Gson @SerializedName mappings. It covers
 * ids, text, asset, categories and tags, donation data, share and state flags, counters, ranking
 * weights and timestamps, and can hold a nested BeamModel under data. Primitive fields keep 0 or
 * false when a key is absent, while boxed Boolean, Integer, String and List fields stay null, so
 * callers of those getters must check for null. Most numeric accessors expose Integer and Long
 * wrappers over int and long fields, boxing on read and unboxing on write, so passing null to
 * those setters throws NullPointerException.
 */
package com.evlefen.beam.api.api.model;

import com.evlefen.beam.presentation.profile.model.Asset;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class BeamModel implements Serializable {

    /**
     * categoryId and tags start as null rather than empty lists, so a missing key leaves their
     * getters returning null, while an empty JSON array yields an empty list.
     */
    @SerializedName("categoryId")
    private List<Integer> categoryId = null;
    @SerializedName("tags")
    private List<String> tags = null;
    /**
     * id is a primitive int: an absent key leaves 0, and setId unboxes its Integer argument, so
     * passing null throws NullPointerException.
     */
    @SerializedName("id")
    private int id;
    /**
     * uuid is a long: getUuid boxes it and never returns null, while setUuid(null) throws
     * NullPointerException on unboxing.
     */
    @SerializedName("uuid")
    private long uuid;
    @SerializedName("userId")
    private int userId;
    @SerializedName("title")
    private String title;
    @SerializedName("description")
    @Expose
    private String description;
    @SerializedName("status")
    private String status;
    @SerializedName("type")
    private String type;
    @SerializedName("linkUrl")
    private String linkUrl;
    @SerializedName("asset")
    private Asset asset;
    @SerializedName("imageName")
    private String imageName;
    @SerializedName("hasDonation")
    private Boolean hasDonation;
    @SerializedName("donationUrl")
    private String donationUrl;
    /**
     * donationAmount is an int while donationProjectId is a nullable Integer, so a missing amount
     * reads as 0 but a missing project id reads as null.
     */
    @SerializedName("donationAmount")
    private int donationAmount;
    @SerializedName("donationProjectId")
    private Integer donationProjectId;
    @SerializedName("donationProjectType")
    private String donationProjectType;
    @SerializedName("isSharedInstagram")
    private Boolean isSharedInstagram;
    @SerializedName("isSharedFacebook")
    private Boolean isSharedFacebook;
    @SerializedName("isSharedTwitter")
    private Boolean isSharedTwitter;
    @SerializedName("isFollowed")
    private Boolean isFollowed;
    @SerializedName("isDonated")
    private Boolean isDonated;
    @SerializedName("isSaved")
    private Boolean isSaved;
    @SerializedName("isLiked")
    private Boolean isLiked;
    /**
     * This and the counters and weights below are primitive ints: absent keys give 0, their
     * getters box the value and never return null, and their Integer setters throw
     * NullPointerException on null.
     */
    @SerializedName("likesCount")
    private int likesCount;
    @SerializedName("commentsCount")
    private int commentsCount;
    @SerializedName("flaggedCount")
    private int flaggedCount;
    @SerializedName("beamedCount")
    private int beamedCount;
    @SerializedName("beamersCount")
    private int beamersCount;
    @SerializedName("isRecommended")
    private Boolean isRecommended;
    @SerializedName("recommendedAt")
    private String recommendedAt;
    @SerializedName("isBeamStream")
    private Boolean isBeamStream;
    @SerializedName("isSubscribe")
    private Boolean isSubscribe;
    @SerializedName("trendingRate")
    private int trendingRate;
    @SerializedName("trendingWeight")
    private int trendingWeight;
    @SerializedName("selectedWeight")
    private int selectedWeight;
    @SerializedName("hideInTrending")
    private Boolean hideInTrending;
    @SerializedName("hideInSelected")
    private Boolean hideInSelected;
    @SerializedName("individualBeamedCount")
    private int individualBeamedCount;
    @SerializedName("individualCommentsCount")
    private int individualCommentsCount;
    /**
     * A boolean here, as Beam keeps pushedToDevice; the Integer accessors expose it as 1 or 0.
     */
    @SerializedName("pushedToDevice")
    private boolean pushedToDevice;
    /**
     * A double here, as Beam keeps raisedAmount; the Integer accessors drop the fraction.
     */
    @SerializedName("raisedAmount")
    private double raisedAmount;
    /**
     * The three timestamps are kept as raw strings; nothing here parses them, and each is null
     * when its key is absent.
     */
    @SerializedName("deletedAt")
    private String deletedAt;
    @SerializedName("createdAt")
    private String createdAt;
    @SerializedName("updatedAt")
    private String updatedAt;

    private BeamModel data;

    @Override
    public String toString() {
        // Prints data first, which calls the nested BeamModel's toString, then the scalar fields.
        // Null references print as "null" through string concatenation.
        return "BeamModel{" +
                "data=" + data +
                ", id=" + id +
                ", uuid=" + uuid +
                ", userId=" + userId +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", asset=" + asset +
                ", imageName='" + imageName + '\'' +
                ", categoryId=" + categoryId +
                ", hasDonation=" + hasDonation +
                ", donationUrl='" + donationUrl + '\'' +
                ", donationAmount=" + donationAmount +
                ", donationProjectId=" + donationProjectId +
                ", donationProjectType='" + donationProjectType + '\'' +
                ", tags=" + tags +
                ", isSharedInstagram=" + isSharedInstagram +
                ", isSharedFacebook=" + isSharedFacebook +
                ", isSharedTwitter=" + isSharedTwitter +
                ", isFollowed=" + isFollowed +
                ", isDonated=" + isDonated +
                ", isSaved=" + isSaved +
                ", isLiked=" + isLiked +
                ", likesCount=" + likesCount +
                ", commentsCount=" + commentsCount +
                ", flaggedCount=" + flaggedCount +
                ", beamedCount=" + beamedCount +
                ", beamersCount=" + beamersCount +
                ", isRecommended=" + isRecommended +
                ", recommendedAt='" + recommendedAt + '\'' +
                ", isBeamStream=" + isBeamStream +
                ", isSubscribe=" + isSubscribe +
                ", trendingRate=" + trendingRate +
                ", trendingWeight=" + trendingWeight +
                ", selectedWeight=" + selectedWeight +
                ", hideInTrending=" + hideInTrending +
                ", hideInSelected=" + hideInSelected +
                ", individualCommentsCount=" + individualCommentsCount +
                ", pushedToDevice=" + pushedToDevice +
                ", raisedAmount=" + raisedAmount +
                ", deletedAt='" + deletedAt + '\'' +
                ", createdAt='" + createdAt + '\'' +
                ", updatedAt='" + updatedAt + '\'' +
                '}';
    }

    /**
     * Unlike the other numeric getters, getId returns a primitive int.
     */
    public int getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public Long getUuid() {
        return uuid;
    }

    public void setUuid(Long uuid) {
        this.uuid = uuid;
    }

    public Integer getUserId() {
        return userId;
    }

    public void setUserId(Integer userId) {
        this.userId = userId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public Asset getAsset() {
        return asset;
    }

    public void setAsset(Asset asset) {
        this.asset = asset;
    }

    public String getImageName() {return imageName;}

    public void setImageName(String imageName) {this.imageName = imageName;}

    public List<Integer> getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(List<Integer> categoryId) {
        this.categoryId = categoryId;
    }

    public Boolean getHasDonation() {
        return hasDonation;
    }

    public void setHasDonation(Boolean hasDonation) {
        this.hasDonation = hasDonation;
    }

    public String getDonationUrl() {
        return donationUrl;
    }

    public void setDonationUrl(String donationUrl) {
        this.donationUrl = donationUrl;
    }

    public Integer getDonationAmount() {
        return donationAmount;
    }

    public void setDonationAmount(Integer donationAmount) {
        this.donationAmount = donationAmount;
    }

    public Integer getDonationProjectId() {
        return donationProjectId;
    }

    public void setDonationProjectId(Integer donationProjectId) {
        this.donationProjectId = donationProjectId;
    }

    public String getDonationProjectType() {
        return donationProjectType;
    }

    public void setDonationProjectType(String donationProjectType) {
        this.donationProjectType = donationProjectType;
    }

    public List<String> getTags() {
        return tags;
    }

    public void setTags(List<String> tags) {
        this.tags = tags;
    }

    public Boolean getIsSharedInstagram() {
        return isSharedInstagram;
    }

    public void setIsSharedInstagram(Boolean isSharedInstagram) {
        this.isSharedInstagram = isSharedInstagram;
    }

    public Boolean getIsSharedFacebook() {
        return isSharedFacebook;
    }

    public void setIsSharedFacebook(Boolean isSharedFacebook) {
        this.isSharedFacebook = isSharedFacebook;
    }

    public Boolean getIsSharedTwitter() {
        return isSharedTwitter;
    }

    public void setIsSharedTwitter(Boolean isSharedTwitter) {
        this.isSharedTwitter = isSharedTwitter;
    }

    public Boolean getIsFollowed() {
        return isFollowed;
    }

    public void setIsFollowed(Boolean isFollowed) {
        this.isFollowed = isFollowed;
    }

    public Boolean getIsDonated() {
        return isDonated;
    }

    public void setIsDonated(Boolean isDonated) {
        this.isDonated = isDonated;
    }

    public Boolean getIsSaved() {
        return isSaved;
    }

    public void setIsSaved(Boolean isSaved) {
        this.isSaved = isSaved;
    }

    public Boolean getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(Boolean isLiked) {
        this.isLiked = isLiked;
    }

    public Integer getLikesCount() {
        return likesCount;
    }

    public void setLikesCount(Integer likesCount) {
        this.likesCount = likesCount;
    }

    public Integer getCommentsCount() {
        return commentsCount;
    }

    public void setCommentsCount(Integer commentsCount) {
        this.commentsCount = commentsCount;
    }

    public Integer getFlaggedCount() {
        return flaggedCount;
    }

    public void setFlaggedCount(Integer flaggedCount) {
        this.flaggedCount = flaggedCount;
    }

    public Integer getBeamedCount() {
        return beamedCount;
    }

    public void setBeamedCount(Integer beamedCount) {
        this.beamedCount = beamedCount;
    }

    public Integer getBeamersCount() {
        return beamersCount;
    }

    public void setBeamersCount(Integer beamersCount) {
        this.beamersCount = beamersCount;
    }

    public Boolean getIsRecommended() {
        return isRecommended;
    }

    public void setIsRecommended(Boolean isRecommended) {
        this.isRecommended = isRecommended;
    }

    public String getRecommendedAt() {
        return recommendedAt;
    }

    public void setRecommendedAt(String recommendedAt) {
        this.recommendedAt = recommendedAt;
    }

    public Boolean getIsBeamStream() {
        return isBeamStream;
    }

    public void setIsBeamStream(Boolean isBeamStream) {
        this.isBeamStream = isBeamStream;
    }

    public Boolean getIsSubscribe() {
        return isSubscribe;
    }

    public void setIsSubscribe(Boolean isSubscribe) {
        this.isSubscribe = isSubscribe;
    }

    public Integer getTrendingRate() {
        return trendingRate;
    }

    public void setTrendingRate(Integer trendingRate) {
        this.trendingRate = trendingRate;
    }

    public Integer getTrendingWeight() {
        return trendingWeight;
    }

    public void setTrendingWeight(Integer trendingWeight) {
        this.trendingWeight = trendingWeight;
    }

    public Integer getSelectedWeight() {
        return selectedWeight;
    }

    public void setSelectedWeight(Integer selectedWeight) {
        this.selectedWeight = selectedWeight;
    }

    public Boolean getHideInTrending() {
        return hideInTrending;
    }

    public void setHideInTrending(Boolean hideInTrending) {
        this.hideInTrending = hideInTrending;
    }

    public Boolean getHideInSelected() {
        return hideInSelected;
    }

    public void setHideInSelected(Boolean hideInSelected) {
        this.hideInSelected = hideInSelected;
    }

    public Integer getIndividualBeamedCount() {
        return individualBeamedCount;
    }

    public void setIndividualBeamedCount(Integer individualBeamedCount) {
        this.individualBeamedCount = individualBeamedCount;
    }

    public Integer getIndividualCommentsCount() {
        return individualCommentsCount;
    }

    public void setIndividualCommentsCount(Integer individualCommentsCount) {
        this.individualCommentsCount = individualCommentsCount;
    }

    public Integer getPushedToDevice() {
        return pushedToDevice ? 1 : 0;
    }

    /**
     * Unboxed and stored as a boolean; null throws NullPointerException.
     */
    public void setPushedToDevice(Integer pushedToDevice) {
        // Any non-zero value counts as true, so setPushedToDevice(2) or setPushedToDevice(-1)
        // followed by getPushedToDevice() returns 1, not the value passed in.
        this.pushedToDevice = pushedToDevice != 0;
    }

    public Integer getRaisedAmount() {
        // The cast truncates toward zero, so 12.75 becomes 12 and -3.9 becomes -3. NaN gives 0,
        // and amounts beyond the int range clamp to Integer.MAX_VALUE or Integer.MIN_VALUE.
        return (int) raisedAmount;
    }

    /**
     * Unboxed into a double field; null throws NullPointerException.
     */
    public void setRaisedAmount(Integer raisedAmount) {
        this.raisedAmount = raisedAmount;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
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

    /**
     * Returns null when the payload has no data key; no setter exists for this field.
     */
    public BeamModel getData() {
        return data;
    }
}
