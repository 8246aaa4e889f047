/*
 * Shows one blocked user as a row: bind sets the user's name and loads the avatar through Glide
 * with circular options, and a tap anywhere on the row reports that user's id to the callback. The
 * bound user is kept in a field so the click handler knows which id to send.
 */
package com.evlefen.beam.presentation.block.users.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.settings.model.BlockUser;
import com.bumptech.glide.Glide;

import javax.annotation.Nullable;

public class BlockUsersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.tv_user_name)
    TextView tvUserName;

    @BindView(R.id.img_user_ava)
    ImageView ivUserAva;

    /**
     * Stays null until bind runs, so onClick ignores taps on a row that has not been bound yet.
     */
    @Nullable
    private BlockUser user;
    @NonNull
    private ItemClickCallback callback;
    @NonNull
    private Context context;

    public BlockUsersViewHolder(View itemView, @NonNull Context context, @NonNull ItemClickCallback callback) {
        super(itemView);
        this.callback = callback;
        this.context = context;
        // Fills tvUserName and ivUserAva and wires the row click to onClick; bind reads these
        // fields, so it needs this step to have run first.
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull BlockUser user){
        this.user = user;
        tvUserName.setText(user.getUsername());
        loadUserAva(context, user.getAsset());
    }

    @OnClick(R.id.root)
    void onClick(){
        if(user != null) {
            callback.unBlock(user.getId());
        }
    }

    public void loadUserAva(@NonNull Context context, @NonNull Asset asset) {
        Glide.with(context)
                .load(new CustomGlideUrl(asset))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(ivUserAva);
    }

    public interface ItemClickCallback{
        void unBlock(int id);
    }
}
