/*
 * Holds the blocked-user list behind a RecyclerView, inflating one row per user and passing row
 * taps to the callback given at construction. addBlockUsers replaces or extends the list and
 * unBlockUser shortens it, and each redraws the whole list afterwards.
 */
package com.evlefen.beam.presentation.block.users.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.settings.model.BlockUser;

import java.util.ArrayList;
import java.util.List;

public class BlockUsersAdapter extends RecyclerView.Adapter{

    /**
     * Starts empty, so getItemCount returns 0 until the first page is added.
     */
    private List<BlockUser> blockUsers = new ArrayList<>();
    private Context context;
    @NonNull
    private BlockUsersViewHolder.ItemClickCallback itemClickCallback;

    public BlockUsersAdapter(@NonNull Context context, @NonNull BlockUsersViewHolder.ItemClickCallback itemClickCallback){
        this.context = context;
        this.itemClickCallback = itemClickCallback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_block_user, parent, false);
        return new BlockUsersViewHolder(view, context, itemClickCallback);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        BlockUsersViewHolder blockUsersViewHolder = (BlockUsersViewHolder) holder;
        blockUsersViewHolder.bind(blockUsers.get(position));
    }

    @Override
    public int getItemCount() {
        return blockUsers.size();
    }

    /**
     * With needToClear true the old rows are dropped first, as for page 1 or a pull-to-refresh;
     * otherwise the users are appended as the next page.
     */
    public void addBlockUsers(@NonNull List<BlockUser> users, boolean needToClear){
        if(needToClear){
            this.blockUsers.clear();
        }
        this.blockUsers.addAll(users);
        notifyDataSetChanged();
    }

    /**
     * Removes only the first row whose id matches; if none matches, the list stays as it is but is
     * still redrawn.
     */
    public void unBlockUser(int id){
        for(int i = 0; i < blockUsers.size(); i++){
            if(id == blockUsers.get(i).getId()){
                blockUsers.remove(i);
                break;
            }
        }
        notifyDataSetChanged();
    }
}
