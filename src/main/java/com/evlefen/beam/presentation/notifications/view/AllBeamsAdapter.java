/*
 * Adapter that lists beam preview images and turns a tapped row into its Beam object. The list
 * starts empty and grows only through setBeams, which appends and reports the inserted range;
 * onBindViewHolder reads the beam at the bound position and hands its asset to the row holder, and
 * each holder's click callback looks the beam up by position at the moment of the click.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;

import java.util.ArrayList;
import java.util.List;

public class AllBeamsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    @NonNull
    private List<Beam> beams = new ArrayList<>(0);

    @NonNull
    private final Context context;

    @NonNull
    private final BeamClickCallback callback;

    public AllBeamsAdapter(@NonNull Context context, @NonNull BeamClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_all_beams, null);

        return new AllBeamViewHolder(view, new AllBeamViewHolder.BeamClickCallback() {
            @Override
            public void beamClick(int position) {
                // The beam is looked up at click time. A position of -1, or one past the list's
                // end, is ignored.
                if (position < 0 || position >= beams.size()) {
                    return;
                }
                callback.beamClick(beams.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder only ever creates AllBeamViewHolder.
        AllBeamViewHolder viewHolder = (AllBeamViewHolder) holder;
        Beam beam = beams.get(position);

        viewHolder.loadBeam(context, beam.getAsset());
    }

    @Override
    public int getItemCount() {
        return beams.size();
    }

    /**
     * Appends rather than replaces. Inside this method beams is the parameter, which shadows the
     * field, so beams.size() is the count just added.
     */
    public void setBeams(@NonNull List<Beam> beams) {
        this.beams.addAll(beams);
        // Example: with 3 beams held and 2 added, getItemCount is 5, so the range starts at 5 - 2
        // = 3 and covers 2 items.
        notifyItemRangeInserted(getItemCount() - beams.size(), beams.size());
    }

    public interface BeamClickCallback {
        void beamClick(@NonNull Beam beam);
    }
}
