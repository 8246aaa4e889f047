/*
 * Shows one user's name, description and round avatar on a full screen, from a profile handed over
 * when the screen is started. launch stores the profile in the Intent as a Serializable extra
 * under ARG_USER. Once the base class reports the view ready, getArgs reads the profile back and
 * setInfo fills the views. The avatar address is the asset link plus an optional signature query,
 * and it is loaded through Glide. A tap on the back view runs the normal back navigation.
 */
package com.evlefen.beam.presentation.profile.presentation.view.description.view;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.evlefen.beam.AbsActivity;
import com.evlefen.beam.R;
import com.evlefen.beam.glide.CustomGlideUrl;
import com.evlefen.beam.glide.GlideOptionsUtils;
import com.evlefen.beam.presentation.di.DaggerViewComponent;
import com.evlefen.beam.presentation.di.ViewModule;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.presentation.profile.model.UserProfileModel;
import com.evlefen.beam.presentation.profile.presentation.view.description.UserDescriptionContract;
import com.bumptech.glide.Glide;

public class UserDescriptionActivity extends AbsActivity implements UserDescriptionContract.View {

    /**
     * Key shared by launch and getArgs; both must use the same key or the extra is not found.
     */
    public static final String ARG_USER = "user";

    private UserProfileModel user;

    @BindView(R.id.iv_user_ava) ImageView ivUser;
    @BindView(R.id.tv_username) TextView tvUsername;
    @BindView(R.id.tv_user_description) TextView tvUserDescription;
    @BindView(R.id.back) View viewBack;


    /**
     * The profile travels as a Serializable extra, so it is written with putExtra here and read
     * back with getSerializableExtra in getArgs.
     */
    public static void launch(@NonNull final Context context,
                              @NonNull UserProfileModel user) {
        Intent intent = new Intent(context, UserDescriptionActivity.class);
        intent.putExtra(ARG_USER, user);
        context.startActivity(intent);
    }

    @Override
    protected void onViewReady() {
        // Order matters: setInfo reads the user field that getArgs fills, so swapping the calls
        // would leave the screen empty.
        getArgs();
        setInfo();

    }

    @OnClick(R.id.back)
    void back() {
        onBackPressed();
    }

    private void getArgs() {
        user = (UserProfileModel) getIntent().getSerializableExtra(ARG_USER);
    }

    @Override
    protected void onInitializeInjection() {
        // Builds a component from the application component and a ViewModule wrapping this view,
        // then injects this activity.
        DaggerViewComponent.builder()
                .applicationComponent(getApplicationComponent())
                .viewModule(new ViewModule(this))
                .build()
                .inject(this);

    }

    @Override
    protected int onRequestLayout() {
        return R.layout.activity_user_description;
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    private void setInfo() {
        // If the extra is missing, user stays null; the views keep their layout defaults and no
        // image is requested.
        if (user != null) {
            tvUsername.setText(user.getUserName());
            tvUserDescription.setText(user.getDescription());
            loadImage(getUrl(user.getAsset()), ivUser);
        }
    }

    private void loadImage(@NonNull String url, @NonNull ImageView imageView) {
        Glide.with(this)
                .load(new CustomGlideUrl(url))
                .apply(GlideOptionsUtils.circleAvaBigOptions())
                .into(imageView);
    }

    /**
     * Joins link and signature as link?signature. For example, link a/b.jpg and signature s=1 give
     * a/b.jpg?s=1. A null link with that signature gives just ?s=1, and two nulls give an empty
     * string.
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
