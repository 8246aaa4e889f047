/*
 * Renders one followed-user row with a name, a round avatar and a subscribe control whose text
 * follows the entry's subscribe flag, and handles two kinds of tap. A tap on the subscribe control
 * passes the context, the control and the stored entry to SubscribeToggle.subscribe. A tap on the
 * follow area reports the inner user's id to the listener. Both handlers read the entry stored by
 * bind, so bind must have run for the current position.
 */
package com.evlefen.beam.presentation.profile.presentation.view.following;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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
import com.evlefen.beam.presentation.profile.model.FollowingUser;
import com.evlefen.beam.presentation.profile.presentation.view.SubscribeToggle;
import com.evlefen.beam.presentation.profile.presentation.view.followers.FollowersViewHolder;
import com.bumptech.glide.Glide;

public class FollowingViewHolder extends RecyclerView.ViewHolder {

    private FollowingUser followingUser;

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_username)
    TextView tvUserName;


    @BindView(R.id.tv_subscribe_user)
    TextView tvSubscribeUser;


    @NonNull
    private Context context;


    @NonNull
    private FollowersViewHolder.FollowClickListener followClickListener;

    public FollowingViewHolder(View itemView, @NonNull Context context,
                               @NonNull FollowersViewHolder.FollowClickListener followClickListener) {
        super(itemView);
        this.context = context;
        this.followClickListener = followClickListener;
        // Views are bound here, before any bind call writes to them.
        ButterKnife.bind(this, itemView);
    }

    public void bind(@NonNull FollowingUser followingUser) {
        this.followingUser = followingUser;
        setContents();

    }

    @OnClick(R.id.tv_subscribe_user)
    void onClickSubscribeToggle() {
        Log.i("ax", "onClick Subscribe FollowING ");
        // The whole entry is passed, not just an id, so SubscribeToggle works on this row's own
        // state object.
        SubscribeToggle.subscribe(context, tvSubscribeUser, followingUser);
    }

    @OnClick(R.id.view_follow)
    void onFollowClick() {

        // A null inner user means the tap is ignored.
        if (followingUser.getUser() != null) {
            followClickListener.onClick(followingUser.getUser().getId());
        }

    }

    private void setContents() {

        // Without an inner user the views are not touched, so a recycled holder keeps its previous
        // contents.
        if (followingUser.getUser() != null) {
            tvUserName.setText(followingUser.getUser().getUserName());

            loadImage(getUrl(followingUser.getUser().getAsset()), imgUser);

            // The text is reset from isSubscribe on each bind, so a recycled holder shows this
            // entry's state rather than the last one's.
            SubscribeToggle.toggleSubscribeText(context, followingUser.isSubscribe(), tvSubscribeUser);
        }
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(imageView);
    }

    /**
     * Link p with a null signature gives p. With both null, an empty string goes to
     * CustomGlideUrl.
     */
    private String getUrl(@NonNull Asset asset) {

        String url = "";
        if (asset.getLink() != null) {
            url += asset.getLink();
        }
        if (asset.getSignature() != null) {
            url += "?" + asset.getSignature();
        }

        return url;

    }
}
