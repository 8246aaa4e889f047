/*
 * Shows the block-users row, with its label text set by setBlockTitle, and calls showBlockUsers on
 * the callback when the row root is tapped.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;

public class BlockUsersViewHolder extends RecyclerView.ViewHolder {

    @NonNull private BlockUsersCallback callback;

    @BindView(R.id.tv_block_users_text) TextView textView;
    @BindView(R.id.root) View root;

    public BlockUsersViewHolder(View itemView, @NonNull BlockUsersCallback callback) {
        super(itemView);
        // Binding happens before the callback is stored, which works because taps can only arrive
        // after construction finishes.
        ButterKnife.bind(this, itemView);
        this.callback = callback;
    }

    @OnClick(R.id.root) void onClick() {
        callback.showBlockUsers();
    }


    public void setBlockTitle(@NonNull String title) {
        textView.setText(title);
    }

    public interface BlockUsersCallback {
        void showBlockUsers();
    }
}
