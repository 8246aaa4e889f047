/*
 * Renders one follower row with a name, a round avatar and a hidden subscribe control, and passes
 * taps on the follow area on as the wrapped user's id. bind stores the entry and fills the views.
 * The click handler reads that same stored entry, so bind must have run for the current position.
 * ButterKnife binds the views in the constructor, before any bind call.
 */
package com.evlefen.beam.presentation.profile.presentation.view.followers;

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
import com.evlefen.beam.presentation.profile.model.FollowersUser;
import com.evlefen.beam.presentation.profile.presentation.view.SubscribeToggle;
import com.bumptech.glide.Glide;

public class FollowersViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_user)
    ImageView imgUser;
    @BindView(R.id.tv_username)
    TextView tvUserName;
    @BindView(R.id.tv_subscribe_user)
    TextView tvSubscribeUser;

    private FollowersUser user;

    @NonNull
    private Context context;

    private FollowClickListener listener;

    public FollowersViewHolder(View itemView, @NonNull Context context,
                               @NonNull FollowClickListener listener) {
        super(itemView);
        this.context = context;
        // Must run before bind, since setContents writes to these view fields.
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(@NonNull FollowersUser user) {
        this.user = user;
        setContents();
    }

    @OnClick(R.id.view_follow)
    void onClick() {
        // Entries whose inner user is null report nothing.
        if (user.getUser() == null) {
            return;
        }
        listener.onClick(user.getUser().getId());
    }

    private void setContents() {

        // Without an inner user the views are not touched, so a recycled holder keeps whatever it
        // showed last.
        if (user.getUser() != null) {
            tvUserName.setText(user.getUser().getUserName());

            loadImage(getUrl(user.getUser().getAsset()), imgUser);
            // In this list the subscribe control is hidden for every entry, whatever its state.
            SubscribeToggle.hideSubscribeButton(tvSubscribeUser);
        }
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(context)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.circleAvaOptions())
                .into(imageView);
    }

    /**
     * Same rule as on the description screen: link x with signature y gives x?y, and a null
     * signature gives just x.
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

    /**
     * Callback supplied by the adapter's owner; it receives the id of the tapped user.
     */
    public interface FollowClickListener {
        void onClick(int userId);
    }
}
