/*
 * Holds the one piece of content to recover, a node or a leaf, together with the MAC address of
 * the device it was meant for. Gson writes the exposed fields under the names node, leaf and
 * macAddress. Each constructor sets only one of the two content fields, so the other stays null.
 */
package com.evlefen.beam.services.recover;

import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DataRecoverContent {

    @Expose
    @SerializedName("node")
    protected ContentNode contentNode;

    @Expose
    @SerializedName("leaf")
    protected ContentLeaf contentLeaf;

    @Expose
    @SerializedName("macAddress")
    protected String macAddress;

    public DataRecoverContent(ContentNode contentNode, String macAddress) {
        this.contentNode = contentNode;
        this.macAddress = macAddress;
    }

    public DataRecoverContent(String macAddress, ContentLeaf contentLeaf) {
        this.contentLeaf = contentLeaf;
        this.macAddress = macAddress;
    }

    public ContentNode getContentNode() {
        return contentNode;
    }

    public ContentLeaf getContentLeaf() {
        return contentLeaf;
    }

    public String getMacAddress() {
        return macAddress;
    }

    /**
     * Prefers the leaf and falls back to the node, which the return type shows is itself a
     * ContentLeaf. Returns null when neither field was set, for example after Gson reads an object
     * that has no node or leaf.
     */
    public ContentLeaf getContent() {
        return contentLeaf == null ? contentNode : contentLeaf;
    }

    @Override
    public String toString() {
        return "DataRecoverContent{" +
                "contentNode=" + contentNode +
                ", contentLeaf=" + contentLeaf +
                ", macAddress='" + macAddress + '\'' +
                '}';
    }
}
