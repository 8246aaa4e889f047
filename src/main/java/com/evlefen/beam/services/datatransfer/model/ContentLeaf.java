/*
 * Describes one item to be sent, keyed by transfer type, id and uuid, and carries its URL, frame
 * count, transfer source and upload state for Gson serialization. A leaf is built either from raw
 * values or from a Beam, whose GIF flag picks the type. Upload state starts as not uploaded and
 * callers move it with the chainable setter. Equality rests on type, id and uuid.
 */
package com.evlefen.beam.services.datatransfer.model;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public class ContentLeaf {

    /**
     * Values for uploadState; the is* checks compare against these exactly, so any other stored
     * value makes all three return false.
     */
    public static final int STATE_NOT_UPLOADED = 0;
    public static final int STATE_UPLOADING = 1;
    public static final int STATE_UPLOADED = 2;

    @Expose
    @SerializedName("type")
    protected int type;
    @Expose
    @SerializedName("id")
    protected int id;
    @Expose
    @SerializedName("uuid")
    protected long uuid;
    @Expose
    @SerializedName("url")
    protected String url;
    /**
     * Serialized under the key "framesCount"; only setFrameCount changes it, since no constructor
     * assigns it.
     */
    @Expose
    @SerializedName("framesCount")
    protected int FrameCount;
    /**
     * Starts as DEFAULT for every instance, since neither constructor assigns it.
     */
    @Expose
    @SerializedName("transferSource")
    protected DataTransferSource transferSource = DataTransferSource.DEFAULT;
    @Expose
    @SerializedName("uploadState")
    protected int uploadState;

    public ContentLeaf(int type, int id, long uuid) {
        this.type = type;
        this.id = id;
        this.uuid = uuid;
        this.uploadState = STATE_NOT_UPLOADED;
    }

    /**
     * A null beam leaves type, id and uuid at zero and url null, because update skips it.
     */
    public ContentLeaf(Beam beam) {
        update(beam);
        this.uploadState = STATE_NOT_UPLOADED;
    }

    /**
     * Overwrites type, id, uuid and url but leaves frame count, source and upload state alone, so
     * an existing leaf can be refreshed without losing its progress; a null beam changes nothing.
     */
    public void update(Beam beam) {
        if (null != beam) {
            if (beam.isGif()) {
                type = DataTransferManager.TRANSFER_TYPE_GIF;
            } else {
                type = DataTransferManager.TRANSFER_TYPE_SINGLE_BEAM;
            }
            id = beam.getId();
            uuid = beam.getUuid();
            url = beam.getAssetLinkWithSignature();
        }
    }

    public int getType() {
        return type;
    }

    public int getId() {
        return id;
    }

    public long getUuid() {
        return uuid;
    }

    public String getUrl() {
        return url;
    }

    public int getFrameCount() {
        return FrameCount;
    }

    public void setFrameCount(int count) {
        FrameCount = count;
    }

    public DataTransferSource getTransferSource() {
        return transferSource;
    }

    public ContentLeaf setTransferSource(DataTransferSource source) {
        transferSource = source;
        return this;
    }

    public int getUploadState() {
        return uploadState;
    }

    public ContentLeaf setUploadState(int state) {
        this.uploadState = state;
        return this;
    }

    public boolean isNotUploaded() {
        return uploadState == STATE_NOT_UPLOADED;
    }

    public boolean isUploading() {
        return uploadState == STATE_UPLOADING;
    }

    public boolean isUploaded() {
        return uploadState == STATE_UPLOADED;
    }

    @Override
    public String toString() {
        return "ContentLeaf{" +
                "type=" + type +
                ", id=" + id +
                ", uuid=" + uuid +
                ", url='" + url + '\'' +
                ", FrameCount=" + FrameCount +
                ", uploadState=" + uploadState +
                '}';
    }

    /**
     * Leaves match when type, id and uuid match, whatever their url or upload state; getClass
     * rather than instanceof means a ContentNode never equals a plain ContentLeaf with the same
     * keys.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (obj == null || getClass() != obj.getClass()) return false;
        ContentLeaf that = (ContentLeaf) obj;
        return type == that.type &&
                id == that.id &&
                uuid == that.uuid;
    }

    @Override
    public int hashCode() {
        // Hashes exactly the fields equals compares, so equal leaves land in the same hash bucket.
        return Objects.hash(type, id, uuid);
    }

    public String getShortDescription() {
        return "ContentLeaf{" +
                "type:" + type +
                ", id:" + id +
                ", uuid:" + uuid +
                '}';
    }
}
