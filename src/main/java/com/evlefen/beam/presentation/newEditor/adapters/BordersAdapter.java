/*
 * Adapts a list of border file names to a RecyclerView. Each holder is inflated from item_border
 * and given the shared context, click listener and screen width, and binding hands it the name at
 * its position.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;

import java.util.List;

/**
 * Grid of the border files found in assets/borders; a tap reports the file name.
 */
public class BordersAdapter extends RecyclerView.Adapter<BordersViewHolder> {

    /**
     * The list reference is kept as given; later changes to it show only after a notify call.
     */
    @NonNull
    private List<String> items;
    @NonNull
    private BordersAdapterListener listener;
    @NonNull
    private Context context;

    /**
     * Handed to every holder, which sizes its image as a square of (screenWidth - 30) / 3 px.
     */
    private int screenWidth;

    public BordersAdapter(@NonNull Context context, @NonNull List<String> items, @NonNull BordersAdapterListener listener, int screenWidth) {
        this.context = context;
        this.items = items;
        this.listener = listener;
        this.screenWidth = screenWidth;
    }

    public interface BordersAdapterListener {
        void onClick(@NonNull String asset);
    }

    @Override
    public BordersViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Not attached here, because RecyclerView adds the view itself.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_border, parent, false);
        return new BordersViewHolder(view, context, listener, screenWidth);
    }

    @Override
    public void onBindViewHolder(BordersViewHolder holder, int position) {
        holder.bind(items.get(position));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
