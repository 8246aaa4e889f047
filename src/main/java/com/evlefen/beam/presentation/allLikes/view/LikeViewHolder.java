/*
 * Holds one row of the likes list. It binds the root, avatar and name views with Butter Knife and
 * reports taps on the row or on the avatar area to its callback as the adapter position at click
 * time. The row's content is set through loadUserAva, setUserName and setItemBg.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.User;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

public class LikeViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.root)
    View root;
    @BindView(R.id.img_user_ava)
    ImageView userAvaImageView;
    @BindView(R.id.tv_user_name)
    TextView userNameTextView;

    @NonNull
    private final ItemClickCallback callback;

    public LikeViewHolder(View itemView, @NonNull ItemClickCallback callback) {
        super(itemView);
        this.callback = callback;
        // Binding comes after the callback is stored, so click handlers are never attached while
        // the callback is unset.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.item_like)
    void itemClick() {
        // getAdapterPosition can return RecyclerView.NO_POSITION (-1) while the row is being
        // removed or before layout catches up with adapter changes; the callback receives that
        // value unchanged.
        callback.itemClick(getAdapterPosition());
    }

    @OnClick(R.id.layout_user_ava)
    void onUserClick() {
        callback.userClick(getAdapterPosition());
    }

    public void loadUserAva(@NonNull Context context, @NonNull User user) {
        // Glide loads the asset asynchronously with the circular avatar options and replaces
        // whatever image the recycled view showed before.
        Glide.with(context)
                .load(new CustomGlideUrl(user.getAsset()))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(userAvaImageView);
    }

    public void setUserName(@Nullable String userName) {
        // Text is set only for names Validator accepts; otherwise the view is cleared.
        if (Validator.isStringValid(userName))
            userNameTextView.setText(userName);
        else
            userNameTextView.setText(null);
    }

    public void setItemBg(int position) {
        // Alternates the background by position: positions 0 and 2 get white, positions 1 and 3
        // get wild_sand.
        root.setBackgroundResource(position % 2 == 0 ? R.color.white : R.color.wild_sand);
    }

    /**
     * Package-private; positions come straight from getAdapterPosition, including -1.
     */
    interface ItemClickCallback {
        void userClick(int posiiton);

        void itemClick(int posiiton);
    }
}
