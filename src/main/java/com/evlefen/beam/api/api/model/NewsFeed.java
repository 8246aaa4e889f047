/*
 * One feed item: ids, title, link and image name, per-viewer flags (liked, followed, saved,
 * donated), counters, and a nested Post, Beam, author User and followed User. Most fields are
 * read-only. Setters exist only for the like flag and count, saved, donated, post, user id,
 * deletedAt, following and pushed-to-device. Timestamps are kept as unparsed strings.
 */
package com.evlefen.beam.api.api.model;

import java.io.Serializable;

public class NewsFeed implements Serializable {
    private int id;
    private String uuid;
    private int userId;
    private String title;
    private String status;
    private String type;
    private String linkUrl;
    private String imageName;
    /**
     * The liked flag and likesCount are stored independently, and nothing here keeps them
     * consistent.
     */
    private boolean isLiked;
    private int likesCount;
    private boolean isFollowed;
    private boolean isSaved;
    private boolean isDonated;
    private int commentsCount;
    private Post post;
    private User user;
    private String createdAt;
    private String updatedAt;
    private Beam beam;
    private int beamedCount;
    private String deletedAt;
    private User following;
    /**
     * Boxed, unlike the other flags, so an absent value stays null rather than false.
     */
    private Boolean isPushedToDevice;

    public int getId() {
        return id;
    }

    public String getUuid() {
        return uuid;
    }

    public int getUserId() {
        return userId;
    }

    public String getTitle() {
        return title;
    }

    public String getStatus() {
        return status;
    }

    public String getType() {
        return type;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public String getImageName() {
        return imageName;
    }

    public boolean isLiked() {
        return isLiked;
    }

    public int getLikesCount() {
        return likesCount;
    }

    public boolean isFollowed() {
        return isFollowed;
    }

    public boolean isSaved() {
        return isSaved;
    }

    public int getCommentsCount() {
        return commentsCount;
    }

    public Post getPost() {
        return post;
    }

    public User getUser() {
        return user;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public Beam getBeam() {
        return beam;
    }

    /**
     * Changes only the flag; a like toggle needs a matching setLikesCount call, or the count and
     * flag disagree.
     */
    public void setLiked(boolean isLiked) {
        this.isLiked = isLiked;
    }

    public void setLikesCount(int likesCount) {
        this.likesCount = likesCount;
    }

    public void setPost(Post post) {
        this.post = post;
    }

    public int getBeamedCount() {
        return beamedCount;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setSaved(boolean saved) {
        isSaved = saved;
    }

    public boolean isDonated() {
        return isDonated;
    }

    public void setDonated(boolean donated) {
        isDonated = donated;
    }

    public String getDeletedAt() {
        return deletedAt;
    }

    public void setDeletedAt(String deletedAt) {
        this.deletedAt = deletedAt;
    }

    public User getFollowing() {
        return following;
    }

    public void setFollowing(User following) {
        this.following = following;
    }

    public boolean isPushedToDevice() {
        // Unboxing a null Boolean would throw NullPointerException, so null reads as false. After
        // setPushedToDevice runs, the field is never null again.
        return isPushedToDevice != null ? isPushedToDevice : false;
    }

    public void setPushedToDevice(boolean pushedToDevice) {
        // The primitive argument is autoboxed, so this setter can never store null.
        isPushedToDevice = pushedToDevice;
    }
}
