/*
 * A post with its text, link, type, per-viewer flags, counters, author and owner ids, recent
 * comments and attached beams. Two derived views sit on top of the raw fields. getChargingBeamId
 * searches beams for the one whose id equals chargingBeamId and returns that beam's uuid.
 * properties is stored as a JSON string that Gson parses into a Properties on each read and
 * serialises back on each write. A post counts as deleted only when deletedAt is non-null.
 */
package com.evlefen.beam.api.api.model;

import android.support.annotation.NonNull;

import com.google.gson.Gson;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class Post implements Serializable{

        private Integer id;
        private String title;
        private String description;
        private String linkUrl;
        private String status;
        private String type;
        private String imageName;
        private boolean isLiked;
        private boolean isFollowed;
        private boolean hasDonation;
        private boolean isSaved;
        private String deletedAt;
        /**
         * Boxed, so it can be null; getUuid turns null into 0.
         */
        private Long uuid;
        private int beamedCount;
        private int likesCount;
        private int commentsCount;
        private int beamersCount;
        private boolean pushedToDevice;
        private String properties;
        private int authorId;
        /**
         * Holds a beam id, not a uuid; getChargingBeamId turns it into the matching beam's uuid.
         */
        private Long chargingBeamId;
        private Long originId;

        /**
         * Kept newest first, because addLastComment inserts at index 0.
         */
        private List<Comment> lastComments = new ArrayList<>();
        private List<Beam> beams = new ArrayList<>(0);

        private int userId;

        /**
         * Prints most fields, but leaves out deletedAt, pushedToDevice, properties, authorId,
         * chargingBeamId, originId and userId. The comment and beam lists print through their
         * elements' own toString.
         */
        @Override
        public String toString() {
                return "Post{" +
                "id=" + id +
                ", title='" + title + '\'' +
                ", description='" + description + '\'' +
                ", linkUrl='" + linkUrl + '\'' +
                ", status='" + status + '\'' +
                ", type='" + type + '\'' +
                ", imageName='" + imageName + '\'' +
                ", isLiked=" + isLiked +
                ", isFollowed=" + isFollowed +
                ", hasDonation=" + hasDonation +
                ", isSaved=" + isSaved +
                ", uuid=" + uuid +
                ", beamedCount=" + beamedCount +
                ", likesCount=" + likesCount +
                ", commentsCount=" + commentsCount +
                ", beamersCount=" + beamersCount +
                ", lastComments=" + lastComments +
                ", beams=" + beams +
                '}';
        }

        public Integer getId() {
                return id;
        }

        public String getTitle() {
                return title;
        }

        public String getDescription() {
                return description;
        }

        public String getLinkUrl() {
                return linkUrl;
        }

        public String getStatus() {
                return status;
        }

        public String getType() {
                return type;
        }

        public int getUserId() {
                return userId;
        }

        public void setUserId(int userId) {
                this.userId = userId;
        }

        /**
         * Matches by beam id, then returns that beam's uuid. Example: chargingBeamId 7 and beams
         * with ids 3 and 7 give the second beam's uuid. A null chargingBeamId, an empty list or no
         * matching id gives 0L.
         */
        public Long getChargingBeamId() {
                Beam beam;
                for (int i = 0; i < beams.size(); i++) {
                        beam = beams.get(i);
                        // longValue makes the comparison numeric rather than a comparison of Long
                        // references.
                        if (chargingBeamId != null && beam.getId() == chargingBeamId.longValue()) {
                                return beam.getUuid();
                        }
                }
                return 0L;
        }

        public List<Beam> getBeams() {
                return beams;
        }

        public int getCommentsCount() {
                return commentsCount;
        }

        public int getLikesCount() {
                return likesCount;
        }

        public int getBeamedCount() {
                return beamedCount;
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
                // Index 0 puts the new comment first; the list is never trimmed, so it grows with
                // each call.
                getLastComments().add(0, lastComment);
        }

        public boolean isLiked() {
                return isLiked;
        }

        public void setLiked(boolean isLiked) {
                this.isLiked = isLiked;
        }

        public void setLikesCount(int likesCount) {
                this.likesCount = likesCount;
        }

        /**
         * Replaces the whole list with a new one holding only this beam, dropping any earlier
         * beams.
         */
        public void setBeams(@NonNull Beam beam) {
                List<Beam> beams = new ArrayList<>();
                beams.add(0, beam);
                this.beams = beams;
        }

        public int getBeamersCount() {
                return beamersCount;
        }

        public long getUuid() {
                // A missing uuid reads as 0, so callers cannot tell missing from zero.
                return uuid != null ? uuid : 0;
        }

        public void setUuid(Long uuid) {
                this.uuid = uuid;
        }

        public boolean isHasDonation() {
                return hasDonation;
        }

        public void setPushedToDevice(boolean pushedToDevice) {

        }

        public void setHasDonation(boolean hasDonation) {
                this.hasDonation = hasDonation;
        }

        public boolean isSaved() {
                return isSaved;
        }

        public void setSaved(boolean saved) {
                isSaved = saved;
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

        public boolean isDeleted() {
                // Any non-null deletedAt counts as deleted, whatever its text.
                return getDeletedAt() != null;
        }

        public boolean isPushedToDevice() {
                return pushedToDevice;
        }

        public Properties getProperties() {
                // Parses with a new Gson on every call, so each call returns a fresh Properties.
                // Changes to it are lost unless passed back through setProperties.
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

        public Long getOriginId() {
                return originId;
        }

        public void setOriginId(Long originId) {
                this.originId = originId;
        }

        public void setId(int id) {
                // Autoboxed into the Integer field; getId still returns null until an id is set or
                // read in.
                this.id = id;
        }
}
