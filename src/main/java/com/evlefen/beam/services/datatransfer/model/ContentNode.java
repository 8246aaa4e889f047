/*
 * Groups ContentLeaf entries under one slideshow-type entry, adding a display interval and, for
 * posts, the id of a beam to charge. The SlideShow, NewsFeed and Post constructors take the
 * source's id and uuid and wrap each of its beams, in order, in a new ContentLeaf, so the leaves
 * mirror the beam list. Because equals and hashCode come from ContentLeaf, nodes compare by type,
 * id and uuid only, never by their leaves.
 */
package com.evlefen.beam.services.datatransfer.model;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.LinkedList;
import java.util.List;

public class ContentNode extends ContentLeaf {
    @Expose
    @SerializedName("leafs")
    private List<ContentLeaf> leafs;
    @Expose
    @SerializedName("interval")
    private int interval;
    @Expose
    @SerializedName("chargingBeamId")
    private long chargingBeamId;

    /**
     * Each constructor fixes the type to the slideshow transfer type, whatever the leaves contain.
     */
    public ContentNode(int id, long uuid, int interval) {
        super(DataTransferManager.TRANSFER_TYPE_SLIDESHOW, id, uuid);
        leafs = new LinkedList<>();
        this.interval = interval;
    }

    /**
     * Stores the caller's list reference itself, so later changes to that list show up in the
     * node; a null list makes addLeaf throw.
     */
    public ContentNode(int id, long uuid, int interval, List<ContentLeaf> leafs) {
        super(DataTransferManager.TRANSFER_TYPE_SLIDESHOW, id, uuid);
        this.leafs = leafs;
        this.interval = interval;
    }

    public ContentNode(SlideShow slideShow, int interval) {
        super(DataTransferManager.TRANSFER_TYPE_SLIDESHOW, slideShow.getId(), slideShow.getUuid());
        this.leafs = new LinkedList<>();
        for (Beam beam : slideShow.getBeams()) {
            addLeaf(new ContentLeaf(beam));
        }
        this.interval = interval;
    }

    public ContentNode(NewsFeed newsFeed, int interval) {
        // intValue narrows the post's Long id to int, keeping only its low 32 bits.
        super(DataTransferManager.TRANSFER_TYPE_SLIDESHOW, newsFeed.getPost().getId().intValue(), newsFeed.getPost().getUuid());
        this.leafs = new LinkedList<>();
        for (Beam beam : newsFeed.getPost().getBeams()) {
            addLeaf(new ContentLeaf(beam));
        }
        this.interval = interval;
    }

    public ContentNode(Post post, int interval, long activeBeamId) {
        super(DataTransferManager.TRANSFER_TYPE_SLIDESHOW, post.getId().intValue(), post.getUuid());
        this.leafs = new LinkedList<>();
        for (Beam beam : post.getBeams()) {
            addLeaf(new ContentLeaf(beam));
        }
        this.interval = interval;
        // chargingBeamId is set only here; the other constructors leave it 0.
        this.chargingBeamId = activeBeamId;
    }

    public void addLeaf(ContentLeaf leaf) {
        leafs.add(leaf);
    }

    public void setLeafs(List<ContentLeaf> leafs) {
        this.leafs = leafs;
    }

    public List<ContentLeaf> getLeafs() {
        return leafs;
    }

    public int getInterval() {
        return interval;
    }

    public long getChargingBeamId() {
        return chargingBeamId;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        // Guards against a null list, which setLeafs or the list constructor can leave; each leaf
        // goes on its own line.
        if (null != leafs) {
            for (ContentLeaf x : leafs) {
                sb.append(x.toString());
                sb.append("\n");
            }
        }
        return "ContentNode{" +
                "type=" + type +
                ", id=" + id +
                ", uuid=" + uuid +
                ", interval=" + interval +
                ", chargingBeamId=" + chargingBeamId +
                ", uploadState=" + uploadState +
                ", leafs=" + sb.toString() +
                '}';
    }

    /**
     * Same null guard as toString, but joins short forms with a comma after each one, so two
     * leaves give "ContentLeaf{...},ContentLeaf{...},".
     */
    @Override
    public String getShortDescription() {
        StringBuilder sb = new StringBuilder();
        if (null != leafs) {
            for (ContentLeaf x : leafs) {
                sb.append(x.getShortDescription());
                sb.append(",");
            }
        }
        return "ContentNode{" +
                "type=" + type +
                ", id=" + id +
                ", uuid=" + uuid +
                ", chargingBeamId=" + chargingBeamId +
                ", leafs=" + sb.toString() +
                '}';
    }
}
