/*
 * RecyclerView adapter for the followed-user list. It keeps its own list of FollowingUser items,
 * binds each row with its item and the shared UserProfileModel, and passes stream taps from rows
 * up to the listener the fragment supplied. renderUsers replaces the list while addUsers appends
 * to it, and both redraw every row.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

import java.util.ArrayList;
import java.util.List;

public class FollowingUserAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty and is changed in place; incoming lists are copied in with addAll rather than
     * kept.
     */
    List<FollowingUser> users = new ArrayList<>();
    @NonNull
    private FollowingUserAdapterListener listener;
    @NonNull
    private UserProfileModel userProfileModel;
    @NonNull
    private Context context;

    public FollowingUserAdapter(@NonNull Context context, @NonNull UserProfileModel userProfileModel, @NonNull FollowingUserAdapterListener listener) {
        this.listener = listener;
        this.userProfileModel = userProfileModel;
        this.context = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_folloving_user_beam_stream, parent, false);
        // Each holder gets the adapter's own listener, which forwards to the fragment's listener.
        return new FollowingUserViewHolder(view, context, followUserViewHolderListener);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates only FollowingUserViewHolder
        // instances.
        FollowingUser user = users.get(position);
        ((FollowingUserViewHolder) holder).bind(user, userProfileModel);
    }

    @Override
    public int getItemCount() {
        return users.size();
    }

    public void renderUsers(@NonNull List<FollowingUser> list) {
        users.clear();
        users.addAll(list);
        // notifyDataSetChanged rebinds every visible row, which also refreshes each streaming
        // label.
        notifyDataSetChanged();
    }

    public void addUsers(@NonNull List<FollowingUser> list) {
        users.addAll(list);
        notifyDataSetChanged();
    }

    @NonNull
    private FollowingUserViewHolder.FollowUserViewHolderListener followUserViewHolderListener = new FollowingUserViewHolder.FollowUserViewHolderListener() {
        @Override
        public void onStartStream(@NonNull FollowingUser followingUser) {
            listener.onStartStream(followingUser);
        }
    };

    public interface FollowingUserAdapterListener {
        void onStartStream(@NonNull FollowingUser followingUser);
    }
}
