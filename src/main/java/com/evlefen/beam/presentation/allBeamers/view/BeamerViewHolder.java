/*
 * Holds the views of one list row and exposes setters that the adapter calls while binding. Taps
 * on the row and on the avatar are forwarded to the callback as the holder's current adapter
 * position. The adapter then maps that position to a user and ignores positions outside its list.
 * Views are bound in the constructor, so the setters work as soon as the holder exists.
 */
package com.evlefen.beam.presentation.allBeamers.view;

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
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

public class BeamerViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_user_ava) ImageView userAvaImageView;
    @BindView(R.id.tv_user_name) TextView userNameTextView;
    @BindView(R.id.tv_following) TextView tvFollowing;
    @BindView(R.id.tv_original) TextView tvOriginal;
    @BindView(R.id.root) View root;

    @NonNull
    private final BeamerCallback beamerCallback;

    public BeamerViewHolder(View itemView, @NonNull BeamerCallback beamerCallback) {
        super(itemView);
        this.beamerCallback = beamerCallback;
        // Binding runs after the callback is stored, so the click methods it wires always find a
        // callback.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.root)
    void itemClick() {
        // getAdapterPosition can be RecyclerView.NO_POSITION (-1) while the layout is pending; the
        // adapter's range check discards it.
        beamerCallback.itemClick(getAdapterPosition());
    }

    @OnClick(R.id.img_user_ava)
    void onUserClick() {
        beamerCallback.userClick(getAdapterPosition());
    }

    public void setUserName(@Nullable String userName) {
        // An invalid name clears the view's previous text.
        if (Validator.isStringValid(userName)) {
            userNameTextView.setText(userName);
        } else {
            userNameTextView.setText("");
        }
    }

    /**
     * Loads the avatar through Glide into the circular image options; the asset is passed on as
     * given, even when null.
     */
    public void loadUserAva(@NonNull Context context, @Nullable Asset asset) {
        Glide.with(context)
                .load(new CustomGlideUrl(asset))
                .apply(GlideOptionsUtils.circleAvaBigOptions())
                .into(userAvaImageView);
    }

    public void setFollowing(boolean isFollowing) {
        // GONE rather than INVISIBLE, so a hidden label takes no space in the row.
        if (isFollowing) {
            tvFollowing.setVisibility(View.VISIBLE);
        } else {
            tvFollowing.setVisibility(View.GONE);
        }
    }

    /**
     * Rows alternate backgrounds by position parity: position 3 gives 3 % 2 = 1, so wild_sand;
     * position 4 gives 0, so white.
     */
    public void setItemBg(int position) {
        int resId;
        if (position % 2 == 0) {
            resId = R.color.white;
        } else {
            resId = R.color.wild_sand;
        }
        root.setBackgroundResource(resId);
    }

    public void setOriginal(boolean isOriginal) {
        if (isOriginal) {
            tvOriginal.setVisibility(View.VISIBLE);
        } else {
            tvOriginal.setVisibility(View.GONE);
        }
    }

    /**
     * Reports positions, not users, so the holder never needs the adapter's list.
     */
    interface BeamerCallback {
        void itemClick(int position);
        void userClick(int position);
    }
}
