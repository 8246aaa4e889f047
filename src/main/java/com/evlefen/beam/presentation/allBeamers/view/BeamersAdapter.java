/*
 * Supplies rows for the user list. It keeps its own user list, inflates item_beamer rows and binds
 * each user's avatar, name, following flag and original badge. The badge shows when the user's id
 * equals authorId, which setOriginal stores and the next bind uses. Holders report clicks as
 * positions; the adapter checks them against the list size and turns them into a User or an id for
 * the outer callback. updateUsers replaces the list, setBeamers appends to it and clearList
 * empties it, each followed by notifyDataSetChanged.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.User;

import java.util.ArrayList;
import java.util.List;

public class BeamersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private final Context context;

    /**
     * Starts empty, so getItemCount is 0 before any data arrives; incoming lists are copied in by
     * addAll, not kept.
     */
    @NonNull
    private List<User> beamers = new ArrayList<>(0);

    @NonNull
    private final BeamerCallback beamerCallback;

    /**
     * Read only in onBindViewHolder; it stays 0 until setOriginal is called.
     */
    private int authorId;

    public BeamersAdapter(@NonNull Context context, @NonNull BeamerCallback beamerCallback) {
        this.context = context;
        this.beamerCallback = beamerCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_beamer, parent, false);
        return new BeamerViewHolder(v, new BeamerViewHolder.BeamerCallback() {
            @Override
            public void itemClick(int position) {
                // Rejects stale or pending positions, e.g. -1 from getAdapterPosition, or 5 after
                // the list shrank to 3 entries.
                if (position < 0 || position >= beamers.size()) {
                    return;
                }
                beamerCallback.itemClick(beamers.get(position));
            }

            @Override
            public void userClick(int position) {
                if (position < 0 || position >= beamers.size()) {
                    return;
                }
                // The id is unboxed here to the int that the outer callback takes.
                int userId = beamers.get(position).getId();
                beamerCallback.onUserClick(userId);
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        User user = beamers.get(position);
        // onCreateViewHolder only ever creates BeamerViewHolder, so this cast holds for every
        // holder passed in.
        BeamerViewHolder beamerViewHolder = (BeamerViewHolder) holder;
        beamerViewHolder.loadUserAva(context, user.getAsset());
        beamerViewHolder.setUserName(user.getUserName());
        // The null check avoids calling equals on a missing id; equals boxes authorId, so id 7
        // with authorId 7 shows the badge.
        beamerViewHolder.setOriginal(user.getId() != null && user.getId().equals(authorId));
        beamerViewHolder.setFollowing(user.isFollowing());
        // The background is chosen again on every bind, so a recycled row takes the colour of its
        // new position.
        beamerViewHolder.setItemBg(position);
    }

    @Override
    public int getItemCount() {
        return beamers.size();
    }

    /**
     * Replaces the contents; clearing first keeps earlier users from remaining.
     */
    public void updateUsers(@NonNull List<User> users) {
        beamers.clear();
        beamers.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Appends without clearing, so the same users passed twice appear twice.
     */
    public void setBeamers(@NonNull List<User> beamers) {
        this.beamers.addAll(beamers);
        notifyDataSetChanged();
    }

    public void clearList() {
        beamers.clear();
        notifyDataSetChanged();
    }

    public interface BeamerCallback {
        void itemClick(@NonNull User user);
        void onUserClick(int userId);
    }

    /**
     * Stores the id only; rows already on screen change only after the next notify, as
     * renderBeamers triggers by calling setBeamers afterwards.
     */
    public void setOriginal(int authorId) {
        this.authorId = authorId;
    }
}
