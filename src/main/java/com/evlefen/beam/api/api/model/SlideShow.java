/*
 * A slide show item: author and owner ids, stream id, text, link, per-viewer flags, counters, a
 * list of beam ids, attached Beam objects and recent comments. Like Post, it stores properties as
 * a JSON string that Gson converts on each access, and it marks deletion with a non-null
 * deletedAt. The two setBeams overloads behave differently: the list version appends to the
 * existing beams, while the single-beam version replaces them.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SlideShow implements Serializable{

        private int id;
        private int userId;
        private int authorId;
        private String status;
        private User user;
        private String type;
        private String title;
        private String description;
        private String linkUrl;
        private String deletedAt;
        private boolean isSaved;
        /**
         * Primitive, so it defaults to 0 and is never null, unlike the boxed uuid in Post.
         */
        private long uuid;
        private int beamedCount;
        private int streamId;
        private String createAt;
        private boolean isDuplicated;
        private int likesCount;
        private int commentsCount;
        private String properties;
        private int beamersCount;
        /**
         * The liked flag and likesCount are stored independently, so a like toggle must update
         * both.
         */
        private boolean isLiked;
        private boolean isFollowed;
        private boolean hasDonation;

        /**
         * Holds bare ids, kept apart from beams; nothing here keeps the two lists in step.
         */
        private List<Long> beamId = new ArrayList<>(0);
        private List<Beam> beams = new ArrayList<>(0);
        /**
         * Kept newest first, because addLastComment inserts at index 0.
         */
        private List<Comment> lastComments = new ArrayList<>();

        public String getStatus() {
                return status;
        }

        public String getType() {
                return type;
        }

        public int getBeamedCount() {
                return beamedCount;
        }

        public int getId() {
                return id;
        }

        public List<Long> getBeamId() {
                return beamId;
        }

        public int getUserId() {
                return userId;
        }

        public int getStreamId() {
                return streamId;
        }

        public String getCreateAt() {
                return createAt;
        }

        public String getTitle() {
                return title;
        }

        public String getLinkUrl() { return linkUrl; }

        public String getDescription() {
                return description;
        }

        public long getUuid() {
                return uuid;
        }

        public List<Beam> getBeams() {
                return beams;
        }

        public void setBeams(@NonNull List<Beam> beams) {
                // Appends instead of replacing: calling twice with [a] leaves [a, a]. After the
                // single-beam overload has run, the appending goes into the list it created.
                this.beams.addAll(beams);
        }

        public User getUser() {
                return user;
        }

        public boolean isDuplicated() {
                return isDuplicated;
        }

        public void setDuplicated(boolean duplicated) {
                isDuplicated = duplicated;
        }

        public boolean isSaved() {
                return isSaved;
        }

        public void setSaved(boolean saved) {
                isSaved = saved;
        }

        public String getDeletedAt() {
                return deletedAt;
        }

        public void setDeletedAt(String deletedAt) {
                this.deletedAt = deletedAt;
        }

        public boolean isDeleted() {
                // Any non-null deletedAt counts as deleted, whatever its text.
                return getDeletedAt() != null;
        }

        public void setId(int id) {
                this.id = id;
        }

        public int getCommentsCount() {
                return commentsCount;
        }

        public int getLikesCount() {
                return likesCount;
        }

        public List<Comment> getLastComments() {
                // Recreates the list if deserialization left it null, so addLastComment always has
                // a list to add to.
                if (lastComments == null){
                        lastComments = new ArrayList<>();
                }
                return lastComments;
        }

        public void addLastComment(@NonNull Comment lastComment) {
                // Index 0 puts the new comment first, and the list is never trimmed.
                getLastComments().add(0, lastComment);
        }

        public boolean isLiked() {
                return isLiked;
        }

        public void setLiked(boolean liked) {
                isLiked = liked;
        }

        public void setLikesCount(int likesCount) {
                this.likesCount = likesCount;
        }

        /**
         * Replaces the whole list with a new one holding only this beam, dropping earlier beams,
         * unlike the list overload.
         */
        public void setBeams(@NonNull Beam beam) {
                List<Beam> beams = new ArrayList<>();
                beams.add(0, beam);
                this.beams = beams;
        }

        public int getBeamersCount() {
                return beamersCount;
        }

        public void setUserId(int userId) {
                this.userId = userId;
        }

        public void setUuid(long uuid) {
                this.uuid = uuid;
        }

        public boolean isHasDonation() {
                return hasDonation;
        }

        public void setHasDonation(boolean hasDonation) {
                this.hasDonation = hasDonation;
        }

        public void setCommentsCount(int commentsCount) {
                this.commentsCount = commentsCount;
        }

        public Properties getProperties() {
                // Parses with a new Gson on every call; a null string gives null, and edits to the
                // returned object are lost unless passed to setProperties.
                return properties != null ? new Gson().fromJson(properties, Properties.class) : null;
        }

        public void setProperties(Properties properties) {
                // A null argument stores the JSON text null, which getProperties reads back as
                // null.
                this.properties = new Gson().toJson(properties);
        }

        public int getAuthorId() {
                return authorId;
        }

        public void setAuthorId(int authorId) {
                this.authorId = authorId;
        }
}
