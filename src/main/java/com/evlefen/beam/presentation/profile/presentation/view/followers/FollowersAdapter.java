/*
 * Feeds a RecyclerView with follower entries that only grow: addUsers appends a page and redraws
 * the whole list. Every row inflates the same item layout and is bound by a FollowersViewHolder.
 * Each holder gets the adapter's context and click listener, so a tap on a row reports that user's
 * id back to whoever built the adapter.
 */
package com.evlefen.beam.presentation.profile.presentation.view.followers;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.profile.model.FollowersUser;

import java.util.ArrayList;
import java.util.List;

public class FollowersAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Package-visible list backing the rows. Its size drives getItemCount and positions index
     * straight into it. Duplicates are not filtered, so adding the same page twice shows those
     * rows twice.
     */
    List<FollowersUser> users = new ArrayList<>();

    @NonNull
    private Context context;
    @NonNull
    private FollowersViewHolder.FollowClickListener followClickListener;

    public FollowersAdapter(@NonNull Context context,
                            @NonNull FollowersViewHolder.FollowClickListener followClickListener) {
        this.context = context;
        this.followClickListener = followClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflating with attachToRoot false lets RecyclerView attach the row itself, while the
        // parent still supplies layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_follow_user, parent, false);
        return new FollowersViewHolder(view, context, followClickListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FollowersViewHolder, whatever the
        // view type.
        FollowersViewHolder followersViewHolder = (FollowersViewHolder) holder;
        followersViewHolder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void addUsers(@NonNull List<FollowersUser> users) {
        this.users.addAll(users);
        // Full refresh rather than a range insert, so every visible row rebinds.
        notifyDataSetChanged();
    }
}
