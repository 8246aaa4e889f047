/*
 * Feeds a list of likes into a RecyclerView. Each row is inflated from item_like and bound with
 * the liker's avatar, name and a background chosen by position. A click on the row or on the
 * avatar is turned into the liked user and passed to the callback given at construction. The list
 * is held only in this adapter and is filled through setLikes.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Like;
import com.evlefen.beam.api.api.model.User;

import java.util.ArrayList;
import java.util.List;

public class LikesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private List<Like> likes = new ArrayList<>(0);
    @NonNull
    private Context context;
    @NonNull
    private final ItemClickCallback callback;

    public LikesAdapter(@NonNull Context context, @NonNull ItemClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_like, parent, false);

        // Positions are looked up when the click happens, not when the holder is made, so a
        // recycled row reports the like that currently sits at its spot.
        return new LikeViewHolder(v, new LikeViewHolder.ItemClickCallback() {
            @Override
            public void itemClick(int position) {
                // A row that is being removed or is not yet laid out reports NO_POSITION, and
                // indexing the list with it would throw.
                if (position == RecyclerView.NO_POSITION) return;
                callback.itemClick(likes.get(position).getUser());
            }

            @Override
            public void userClick(int position) {
                if (position == RecyclerView.NO_POSITION) return;
                callback.userClick(likes.get(position).getUser());
            }
        });

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // This cast holds because onCreateViewHolder only ever creates LikeViewHolder.
        LikeViewHolder viewHolder = (LikeViewHolder) holder;
        Like like = likes.get(position);

        viewHolder.loadUserAva(context, like.getUser());
        viewHolder.setUserName(like.getUser().getUserName());
        viewHolder.setItemBg(position);

    }

    @Override
    public int getItemCount() {
        return likes.size();
    }

    /**
     * With 10 likes held, setLikes(false, five) leaves 15 and setLikes(true, five) leaves 5. The
     * whole list is redrawn either way.
     */
    public void setLikes(boolean clear, @NonNull List<Like> likes) {
        if(clear) this.likes.clear();
        this.likes.addAll(likes);
        notifyDataSetChanged();
    }

    interface ItemClickCallback {
        void itemClick(@NonNull User user);
        void userClick(User user);
    }
}
