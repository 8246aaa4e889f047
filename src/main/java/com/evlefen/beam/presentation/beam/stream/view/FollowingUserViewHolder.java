/*
 * Row for one followed user. bind stores the user and the signed-in profile, then fills in the
 * name and the stream label; a tap on the label reports the user to the listener. The label reads
 * as streaming in slate blue when the profile's streamer id equals the row user's id, and as
 * stream in dodger blue otherwise.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;

public class FollowingUserViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tv_username)
    TextView tvUsername;
    @BindView(R.id.tv_stream)
    TextView tvStream;
    @NonNull
    private Context context;
    /**
     * Null until the first bind, so onStreamClick ignores taps before then.
     */
    @Nullable
    private FollowingUser followingUser;
    @Nullable
    private UserProfileModel userProfileModel;
    @NonNull
    private FollowUserViewHolderListener listener;

    public FollowingUserViewHolder(View itemView, @NonNull Context context, @NonNull FollowUserViewHolderListener listener) {
        super(itemView);
        this.listener = listener;
        this.context = context;
        // Binds tv_username and tv_stream to this holder's fields and routes the tv_stream click
        // to onStreamClick.
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull FollowingUser followingUser, @NonNull UserProfileModel userProfileModel) {
        this.followingUser = followingUser;
        this.userProfileModel = userProfileModel;
        // Holders are reused, so setContent sets both text and color on every bind. Without the
        // else branch a recycled row would keep a stale streaming label.
        setContent();
    }

    @OnClick(R.id.tv_stream)
    void onStreamClick() {
        if (followingUser != null) {
            listener.onStartStream(followingUser);
        }
    }

    interface FollowUserViewHolderListener {
        void onStartStream(@NonNull FollowingUser followingUser);
    }

    private void setContent() {
        // Falls back to No name when the item, its user or the user's name is null.
        String username = followingUser != null && followingUser.getUser() != null && followingUser.getUser().getUserName() != null ?
                followingUser.getUser().getUserName() : "No name";
        tvUsername.setText(username);
        // Each step to the id is null-checked before the comparison. For example, a streamer id of
        // 7 and a row user id of 7 give the streaming label, while a row id of 8 or a null id
        // gives stream.
        if (userProfileModel != null &&
                followingUser != null && followingUser.getUser() != null && followingUser.getUser().getId() != null &&
                userProfileModel.getStreamerId() == followingUser.getUser().getId()) {
            tvStream.setText(R.string.streaming);
            tvStream.setTextColor(context.getResources().getColor(R.color.slate_blue));
        } else {
            tvStream.setText(R.string.stream);
            tvStream.setTextColor(context.getResources().getColor(R.color.dodger_blue));
        }
    }
}
