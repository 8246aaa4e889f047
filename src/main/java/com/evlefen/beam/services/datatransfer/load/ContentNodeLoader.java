/*
 * Turns a campaign's beams and posts, or a plain beam list, into a flat list of leafs where each
 * post becomes a ContentNode slideshow, then loads them one at a time through ContentLoader.
 * Loading advances only from loaderListener: each success records the leaf's frame count, adds it
 * to the running total and calls loadNextContent again. A slideshow is stepped child by child
 * using currentSlideshowPosition, and after its last child the node's frame count becomes the sum
 * of its children's. When the list runs out the listener gets the leafs and total frame count; any
 * failure stops loading and calls onFailure.
 */
package com.evlefen.beam.services.datatransfer.load;

import android.util.Log;

import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.Post;
import com.evlefen.beam.presentation.gif.ImageFrame;
import com.evlefen.beam.services.campaign.data.model.CampaignDescription;
import com.evlefen.beam.services.datatransfer.DataTransferManager;
import com.evlefen.beam.services.datatransfer.model.ContentLeaf;
import com.evlefen.beam.services.datatransfer.model.ContentNode;

import java.util.LinkedList;
import java.util.List;

public class ContentNodeLoader {

    private static final String TAG = "ContentNodeLoader";

    private List<ContentLeaf> leafs;
    /**
     * currentItem indexes leafs; currentSlideshowPosition is -1 outside a slideshow and the child
     * index inside one.
     */
    private int currentItem;
    private int currentSlideshowPosition = 0;
    /**
     * Points at the child while inside a slideshow, so callbacks record frames on the child rather
     * than the node.
     */
    private ContentLeaf currentLeaf;

    private ContentNodeLoaderListener listener;

    /**
     * Total frames over every loaded leaf, counting slideshow children once each.
     */
    private int frameCount = 0;

    ContentLoader.ContentLoaderListener loaderListener = new ContentLoader.ContentLoaderListener() {
        @Override
        public void onContentLoaded(ImageFrame bitmap) {
            // Updates the leaf currently being loaded and adds to the running total for
            // the whole list.
            currentLeaf.setFrameCount(1);
            frameCount++;
            loadNextContent();
        }

        @Override
        public void onContentLoaded(ImageFrame[] bitmaps) {
            // A gif of 12 frames sets its leaf to 12 and adds 12 to the total.
            currentLeaf.setFrameCount(bitmaps.length);
            frameCount += bitmaps.length;
            loadNextContent();
        }

        @Override
        public void onFailure() {
            onLoadingFailure();
        }
    };

    public ContentNodeLoader(CampaignDescription campaignDescription, ContentNodeLoaderListener listener) {
        leafs = new LinkedList<ContentLeaf>();
        for (Beam beam: campaignDescription.getBeams()) {
            Log.d(TAG, "add beam: " + beam.getUuid());
            leafs.add(new ContentLeaf(beam));
        }

        for (Post post: campaignDescription.getPosts()) {
            Log.d(TAG, "open post: " + post.getUuid());
            // Each post carries its time interval and charging beam id into the node.
            leafs.add(new ContentNode(post, post.getProperties().getTimeInterval().intValue(), post.getChargingBeamId().longValue()));
        }
        Log.d(TAG, "beams with: " + leafs.toString());
        this.listener = listener;
    }

    public ContentNodeLoader(List<Beam> beams, ContentNodeLoaderListener listener) {
        leafs = new LinkedList<ContentLeaf>();
        for (Beam beam: beams) {
            leafs.add(new ContentLeaf(beam));
        }
        Log.d(TAG, "beams with: " + leafs.toString());
        this.listener = listener;
    }

    private void onLoadingFailure() {
        Log.d(TAG, "onLoadingFailure");
        if (listener != null) {
            listener.onFailure();
        }
    }

    private void onContentLoaded() {
        if (listener != null) {
            Log.d(TAG, "onContentLoaded");
            listener.onContentLoaded(leafs, frameCount);
        }
    }

    public void loadContent() {
        Log.d(TAG, "loadContent");
        // A null or empty list reports failure instead of an empty success.
        if (leafs != null && leafs.size() != 0) {
            // Both start at -1 so the first loadNextContent moves currentItem to 0 outside any
            // slideshow.
            currentItem = -1;
            currentSlideshowPosition = -1;
            loadNextContent();
        } else {
            onLoadingFailure();
        }
    }

    public void loadNextContent() {

        // currentItem stays on a slideshow node while its children are stepped through.
        if (currentSlideshowPosition < 0) {
            currentItem++;
        }

        // Completion needs both the end of the list and no slideshow in progress.
        if (currentItem >= leafs.size() && currentSlideshowPosition == -1) {
            Log.d(TAG, "last content loaded");
            onContentLoaded();
        } else {
            currentLeaf = leafs.get(currentItem);
            if (currentLeaf.getType() == DataTransferManager.TRANSFER_TYPE_SLIDESHOW) {
                ContentNode node = (ContentNode) currentLeaf;
                // For a node with two children, calls at positions 0 and 1 load them; the next
                // reaches 2, totals the node and moves on.
                currentSlideshowPosition++;
                if (currentSlideshowPosition >= node.getLeafs().size()) {
                    // The node counts its children's frames, as campaignSize counts them.
                    int nodeFrameCount = 0;
                    for (ContentLeaf child : node.getLeafs()) {
                        nodeFrameCount += child.getFrameCount();
                    }
                    node.setFrameCount(nodeFrameCount);
                    // Resetting to -1 makes the recursive call advance currentItem to the
                    // following leaf.
                    currentSlideshowPosition = -1;
                    loadNextContent();
                } else {
                    ContentLeaf leaf = (ContentLeaf) node.getLeafs().get(currentSlideshowPosition);
                    currentLeaf = leaf;
                    Log.d(TAG, "loadNextContent: " + currentSlideshowPosition + " leaf id: " + leaf.getUuid());
                    new ContentLoader(leaf, loaderListener).loadContent();
                }
            } else {
                Log.d(TAG, "loadNextContent: leaf id: " + currentLeaf.getUuid());
                // Non-slideshow leafs load directly; ContentLoader picks the single or gif path
                // from the leaf's type.
                new ContentLoader(currentLeaf, loaderListener).loadContent();
            }
        }
    }

    public interface ContentNodeLoaderListener {
        void onContentLoaded(List<ContentLeaf> leafs, int frameCount);

        void onFailure();
    }

}
