/*
 * Shows NewsFeed items in a RecyclerView; each item holds either one beam or a post whose beams
 * appear as a slide show. Constructor flags choose the behavior: an item callback receives taps
 * through the view holder, allowClick opens BeamDetailsActivity, and allowDragAndDrop starts a
 * drag on long press. With withCounter also set, each beam's target position is shown.
 * sourcePositions records rows touched by dragging, so resetIndexes and refreshAllPositions redraw
 * only those rows. setFeeds replaces the list, updateFeeds extends it and clearList empties it.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.content.ClipData;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.presentation.beamDetails.view.BeamDetailsActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Adapter for content filtration from search
 */

public class ContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for every adapter position; all position lookups index into it.
     */
    @NonNull
    private List<NewsFeed> feeds = new ArrayList<>(0);
    @NonNull
    private List<Beam> beams = new ArrayList<>(0);
    @NonNull
    private List<SlideShow> slideShows = new ArrayList<>(0);
    @NonNull
    private final Context context;
    /**
     * Null when a constructor without a callback is used; view holder taps then do nothing.
     */
    @Nullable
    private ItemClickCallback callback;
    /**
     * Adapter positions of rows whose beams received a target position while dragging;
     * setSourcePositions keeps it free of duplicates.
     */
    @NonNull
    private List<Integer> sourcePositions = new ArrayList<>(0);

    private boolean allowDragAndDrop = false;
    private boolean allowClick = false;
    private boolean isMyContent = false;
    private boolean needShowUserAva = false;
    private boolean doNotShowGifs = false;
    /**
     * Picks the counter layout in onCreateViewHolder; onBindViewHolder updates the counter only
     * when drag and drop is also allowed.
     */
    private boolean withCounter = false;

    /**
     * Callback list: taps go to callback, and there is no drag, no avatar and no detail launch.
     */
    public ContentAdapter(@NonNull final Context context,
                          @NonNull final ItemClickCallback callback) {
        this.context = context;
        this.callback = callback;
        allowDragAndDrop = false;
    }

    /**
     * Drag-capable list with no callback: avatars are shown and root taps do not open details.
     */
    public ContentAdapter(@NonNull final Context context,
                          boolean allowDragAndDrop) {
        this.context = context;
        this.allowDragAndDrop = allowDragAndDrop;
        allowClick = false;
        needShowUserAva = true;
    }

    public ContentAdapter(@NonNull final Context context,
                          boolean needShowUserAva,
                          @NonNull final ItemClickCallback callback) {
        this.context = context;
        this.callback = callback;
        allowDragAndDrop = false;
        this.needShowUserAva = needShowUserAva;
    }

    /**
     * Here allowClick makes a root tap launch BeamDetailsActivity directly.
     */
    public ContentAdapter(@NonNull final Context context,
                          boolean allowDragAndDrop,
                          boolean allowClick) {
        this.context = context;
        this.allowDragAndDrop = allowDragAndDrop;
        this.allowClick = allowClick;
        needShowUserAva = true;
    }

    /**
     * showCounter is stored as withCounter, which selects the counter layout.
     */
    public ContentAdapter(@NonNull final Context context,
                          boolean allowDragAndDrop,
                          boolean doNotShowGifs,
                          boolean showCounter) {
        this.context = context;
        this.allowDragAndDrop = allowDragAndDrop;
        this.allowClick = false;
        needShowUserAva = true;
        this.doNotShowGifs = doNotShowGifs;
        this.withCounter = showCounter;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = !withCounter ? LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content, null) :
                LayoutInflater.from(parent.getContext()).inflate(R.layout.item_content_with_counter, null);
        // The listener reads feeds at tap time, so it sees the current list. The range check drops
        // taps where the holder position is NO_POSITION (-1) or past the end of the list.
        return new ContentViewHolder(view, withCounter, doNotShowGifs, position -> {
            if (position < 0 || position >= feeds.size()) {
                return;
            }
            Beam beam = feeds.get(position).getBeam();
            NewsFeed newsFeed = feeds.get(position);
            if (callback != null) {
                // A feed with a beam goes to onBeamClick; any other feed is treated as a slide
                // show.
                if (beam != null) {
                    callback.onBeamClick(beam);
                } else if (newsFeed != null) {
                    callback.onSlideShowClick(newsFeed);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final ContentViewHolder contentViewHolder = (ContentViewHolder) holder;
        final NewsFeed feed = feeds.get(position);
        // Worked out once, before the listener is created, so the tap handler reuses it.
        boolean contentHaveBeams = feed != null && feed.getBeam() != null;

        Log.e(getClass().getSimpleName(), "content: " + feed.getType());
        Log.e(getClass().getSimpleName(), "needShowUserAva: " + needShowUserAva);

        contentViewHolder.loadContent(needShowUserAva, context, feed);

        if (allowClick) {
            // Set on every bind, replacing the holder's own root listener. With allowClick, a tap
            // therefore launches details instead of reaching the item callback.
            contentViewHolder.root.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (contentHaveBeams) {
                        // The last argument tells whether any post in the list also contains a
                        // beam with this id.
                        BeamDetailsActivity.launch(context, feed.getBeam(), true, checkIfBeamContainInAnySlideShow(feed.getBeam().getId()));
                    } else {
                        BeamDetailsActivity.launch(context, feed, true, false);
                    }
                }
            });
        }

        Log.e(getClass().getCanonicalName(), "allowDragAndDrop: " + allowDragAndDrop);

        if (allowDragAndDrop) {
            // Passes the row view as the drag's local state, with empty clip data, so the drop
            // side can identify which row was dragged.
            contentViewHolder.root.setOnLongClickListener(view -> {
                Log.e(getClass().getCanonicalName(), "on long : " + allowDragAndDrop);
                view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
                return true;
            });

            // A target position of -1 hides the counter; any other value is shown one-based
            // through setCounter, so 2 appears as 3.
            if (withCounter) {
                if (feeds.get(position).getBeam() != null) {
                    contentViewHolder.changeCounterLayoutVisibility(feed.getBeam().getTargetPosition() != -1);
                    contentViewHolder.setCounter(feed.getBeam().getTargetPosition());
                } else {
                    contentViewHolder.changeCounterLayoutVisibility(false);
                    contentViewHolder.setCounter(-1);
                }
            }
        }
    }

    /**
     * Returns the live list, not a copy, so a caller's changes affect resetIndexes and
     * refreshAllPositions.
     */
    public List<Integer> getSourcePositions() {
        return sourcePositions;
    }

    /**
     * Adds source only once, so each row is reset or refreshed a single time.
     */
    public void setSourcePositions(int source) {
        if (!sourcePositions.contains(source)) {
            sourcePositions.add(source);
        }
    }

    public void setBeamDragPosition(int source, int target) {
    }

    /**
     * Sets each recorded beam's target to -1 and redraws the row, which hides its counter, then
     * forgets all positions. Indexes outside feeds and rows without a beam are skipped.
     */
    public void resetIndexes() {
        for (Integer pos : sourcePositions) {
            if (pos > -1 && pos < feeds.size()) {
                Beam beam = feeds.get(pos).getBeam();
                if (beam != null) {
                    beam.setTargetPosition(-1);
                    notifyItemChanged(pos);
                }
            }
        }
        sourcePositions.clear();
    }

    /**
     * Sets each recorded beam's target to its index in beamList, found with indexOf and equals,
     * and redraws the row. A beam that is third in beamList gets 2 and shows 3; a beam that is
     * absent gets -1. Unlike resetIndexes, the recorded positions are kept.
     */
    public void refreshAllPositions(List<Beam> beamList) {
        for (int pos : sourcePositions) {
            if (feeds != null && pos < feeds.size()) {
                Beam beam = feeds.get(pos).getBeam();
                if (beam != null) {
                    beam.setTargetPosition(beamList.indexOf(beam));
                    notifyItemChanged(pos);
                }
            }
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder != null) {
            ((ContentViewHolder) holder).clear(context);
        }
    }

    /**
     * Searches only the feeds without a beam, which are posts, and returns true on the first post
     * holding a beam with beamId.
     */
    private boolean checkIfBeamContainInAnySlideShow(int beamId) {
        for (int i = 0; i < feeds.size(); i++) {
            NewsFeed feed = feeds.get(i);
            boolean haveBeam = feed != null && feed.getBeam() != null;
            if (!haveBeam) {
                if (checkIfBeamContainInSlideshow(feed, beamId)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Compares beamId with the id of each beam in the post.
     */
    private boolean checkIfBeamContainInSlideshow(@NonNull NewsFeed feed, int beamId) {
        for (int i = 0; i < feed.getPost().getBeams().size(); i++) {
            if (feed.getPost().getBeams().get(i).getId() == beamId) {
                return true;
            }
        }
        return false;
    }

    @Override
    public int getItemCount() {
        return feeds.size();
    }

    /**
     * Drag positions are also dropped, since they index into the old list.
     */
    public void clearList() {
        feeds.clear();
        sourcePositions.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the items into the adapter's own list, so later changes to feedList are not seen
     * here.
     */
    public void setFeeds(@NonNull List<NewsFeed> feedList) {
        feeds.clear();
        feeds.addAll(feedList);
        notifyDataSetChanged();
    }

    /**
     * Appends a page. Recorded positions stay valid because existing items keep their indexes.
     */
    public void updateFeeds(@NonNull List<NewsFeed> feedList) {
        feeds.addAll(feedList);
        notifyDataSetChanged();
    }

    public boolean isMyContent() {
        return allowDragAndDrop;
    }

    @NonNull
    public List<Beam> getBeams() {
        return beams;
    }

    @NonNull
    public List<SlideShow> getSlideShows() {
        return slideShows;
    }

    private void fillBeams() {
        for (NewsFeed item : feeds) {
            if (item.getType().equalsIgnoreCase("beam"))
                beams.add(item.getBeam());
        }
    }

    private void fillSlideShow() {
        for (NewsFeed item : feeds) {
            if (item.getType().equalsIgnoreCase("beam"))
                beams.add(item.getBeam());
        }
    }

    @Nullable
    public Beam getBeamByPosition(int position) {
        if (feeds != null && feeds.size() != 0) {
            NewsFeed item = feeds.get(position);

            if (item.getType().equalsIgnoreCase("beam")) {
                return item.getBeam();
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    @Nullable
    public SlideShow getSlideShowByPosition(int position) {
        if (feeds != null && feeds.size() != 0) {
            NewsFeed item = feeds.get(position);

            if (item.getType().equalsIgnoreCase("post")) {
                SlideShow slideShow = new SlideShow();
                slideShow.setBeams(item.getPost().getBeams());
                return slideShow;
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Receives taps that view holders pass up, split into beam and slide show cases.
     */
    interface ItemClickCallback {
        void onBeamClick(@NonNull Beam beam);

        void onSlideShowClick(@NonNull NewsFeed newsFeed);
    }
}
