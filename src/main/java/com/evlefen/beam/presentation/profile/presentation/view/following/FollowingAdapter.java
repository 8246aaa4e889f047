/*
 * Feeds a RecyclerView with followed users, appending each page through addUsers and redrawing the
 * list. It shares the item layout and click listener type with the followers list. Each row is a
 * FollowingViewHolder, which can also toggle a subscription. The context and listener given to the
 * constructor are passed to every holder it creates.
 */
package com.evlefen.beam.presentation.profile.presentation.view.following;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.presentation.view.followers.FollowersViewHolder;

import java.util.ArrayList;
import java.util.List;

public class FollowingAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Backing list for the rows, grown only by addUsers. Positions index straight into it, and
     * duplicates are kept.
     */
    List<FollowingUser> users = new ArrayList<>();


    @NonNull
    private Context context;
    @NonNull
    private FollowersViewHolder.FollowClickListener followClickListener;

    public FollowingAdapter(@NonNull Context context,
                            @NonNull FollowersViewHolder.FollowClickListener followClickListener) {
        this.context = context;
        this.followClickListener = followClickListener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Same row layout as the followers list, so both holders depend on the same view ids.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_follow_user,
                        parent, false);
        return new FollowingViewHolder(view, context, followClickListener);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FollowingViewHolder.
        FollowingViewHolder followingViewHolder = (FollowingViewHolder) holder;
        followingViewHolder.bind(users.get(position));
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void addUsers(@NonNull List<FollowingUser> users) {
        this.users.addAll(users);
        // Redraws every row instead of just the appended range.
        notifyDataSetChanged();
    }
}
