/*
 * Backs a profile RecyclerView that shows either beams or slideshows, never both, as picked by
 * beamType when the adapter is built. Callers fill the list that matches beamType through the
 * render and add methods. Those methods copy the items into the adapter's own lists and call
 * notifyDataSetChanged. beamType then decides the layout in onCreateViewHolder and the list size
 * in getItemCount. onBindViewHolder chooses the list by the holder's class, and onViewRecycled
 * clears each holder. Filling the list that does not match beamType shows nothing, because
 * getItemCount never counts it.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.SlideShow;

import java.util.ArrayList;
import java.util.List;

public class ListBeansAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Passed only to ListBeamsViewHolder; inflation uses the parent's context instead.
     */
    @NonNull
    private Context context;
    @NonNull
    private ListBeamsListener listBeamsListener;

    // 1 shows slideshows, any other value shows beams
    private int beamType = 0;
    /**
     * Holds the same Beam objects the caller passed in, so setLiked in updateInfo also changes
     * objects the caller still holds.
     */
    private List<Beam> beams = new ArrayList<>();
    private List<SlideShow> slideShows = new ArrayList<>();

    public ListBeansAdapter(@NonNull Context context,
                            @NonNull ListBeamsListener listBeamsListener,
                            int beamType) {
        this.context = context;
        this.listBeamsListener = listBeamsListener;
        this.beamType = beamType;
    }


    /**
     * isBeam true updates beams and false updates slideshows. Every item with a matching id is
     * changed, and nothing happens when none matches. No notify call is made, so visible rows
     * change only when they are rebound.
     */
    public void updateInfo(long beamId,boolean isBeam,boolean isLiked)
    {
        if (!isBeam) {
            for (SlideShow slieShow : slideShows)
            {
                if (slieShow.getId() == beamId)
                {
                    slieShow.setLiked(isLiked);
                }
            }
        }
        else
        {
            for (Beam beam : beams)
            {
                if (beam.getId() == beamId)
                {
                    beam.setLiked(isLiked);
                }
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is ignored, so every holder from one adapter has the same class, set by
        // beamType.
        RecyclerView.ViewHolder viewHolder = null;

        View view;
        if (beamType == 1) {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_slideshow_in_profile, parent, false);

            viewHolder = new SlideShowViewHolder(view, listBeamsListener);
        } else {
            view = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.item_beam_in_profile, parent, false);

            viewHolder = new ListBeamsViewHolder(view, context, listBeamsListener);
        }

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Two separate checks, since a holder is only ever one of the two classes.
        if (holder instanceof ListBeamsViewHolder) {
            // getItemCount sizes by the same beamType that chose the holder class, so position
            // stays inside the list read here.
            Beam beam = beams.get(position);
            ((ListBeamsViewHolder) holder).bind(beam);
        }
        if (holder instanceof SlideShowViewHolder) {
            SlideShow slideShow = slideShows.get(position);
            ((SlideShowViewHolder) holder).bind(slideShow);
        }
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        if (holder instanceof ListBeamsViewHolder) {
            ((ListBeamsViewHolder) holder).clear();
        }
        if (holder instanceof SlideShowViewHolder) {
            ((SlideShowViewHolder) holder).clear();
        }
    }

    @Override
    public int getItemCount() {
        if (beamType == 1) {
            return slideShows.size();
        }
        return beams.size();
    }

    /**
     * Replaces the whole beam list. Rendering [a, b] over [x, y, z] leaves exactly [a, b] and
     * rebinds every row.
     */
    public void renderBeams(@NonNull List<Beam> beams) {
        this.beams.clear();
        this.beams.addAll(beams);
        this.notifyDataSetChanged();
    }

    /**
     * isNew true behaves like renderBeams. With false the items are appended, so [a, b] plus [c]
     * gives [a, b, c].
     */
    public void addBeams(@NonNull List<Beam> beams, boolean isNew) {
        if (isNew) {
            this.beams.clear();
        }
        this.beams.addAll(beams);
        this.notifyDataSetChanged();
    }

    public void renderSlideshow(@NonNull List<SlideShow> slideShows) {
        this.slideShows.clear();
        this.slideShows.addAll(slideShows);
        this.notifyDataSetChanged();
    }

    public void addSlideshow(@NonNull List<SlideShow> slideShows, boolean isNew) {
        if (isNew) {
            this.slideShows.clear();
        }
        this.slideShows.addAll(slideShows);
        this.notifyDataSetChanged();
    }

    /**
     * Same as the two-argument form with isNew false: it always appends.
     */
    public void addSlideshow(@NonNull List<SlideShow> slideShows) {
        this.slideShows.addAll(slideShows);
        this.notifyDataSetChanged();
    }

    /**
     * No notify call is made, so the rows on screen change only at a later render or add.
     */
    public void clear() {
        this.beams.clear();
        this.slideShows.clear();
    }


    /**
     * Both holders call back through this for a tapped item.
     */
    interface ListBeamsListener {
        void onBemaClick(@NonNull Beam beam);
        void onSlideShowClick(@NonNull SlideShow slideShow);
    }
}
