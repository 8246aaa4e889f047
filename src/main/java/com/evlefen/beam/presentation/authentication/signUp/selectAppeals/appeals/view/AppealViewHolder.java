/*
 * Holds one row of the appeals list: two images with titles side by side and an "or" label between
 * them. A click on either image is forwarded, with the row's adapter position, to a callback
 * supplied by the adapter, which decides what the selection means. The adapter calls the loader
 * and setter methods on each bind. The position-based methods let only the row at position 0 show
 * the label and accept clicks.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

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
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

public class AppealViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.img_left_appeal)
    ImageView leftAppealImageView;
    @BindView(R.id.img_right_appeal)
    ImageView rightAppealImageView;
    @BindView(R.id.tv_left_appeal_title)
    TextView leftAppealTitle;
    @BindView(R.id.tv_right_appeal_title)
    TextView rightAppealTitle;
    @BindView(R.id.tv_or)
    TextView orTextView;

    @NonNull
    private AppealSelectCallback callback;

    public AppealViewHolder(View itemView, @NonNull AppealSelectCallback callback) {
        super(itemView);
        this.callback = callback;

        // Every bound view field stays null until this runs, so no setter may be called before the
        // constructor finishes.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.img_left_appeal)
    void leftAppealClick() {
        // getAdapterPosition can return NO_POSITION (-1) while a layout update is pending; the
        // adapter's range check filters that out.
        callback.onLeftAppealSelected(getAdapterPosition());
    }

    @OnClick(R.id.img_right_appeal)
    void rightAppealClick() {
        callback.onRightAppealSelected(getAdapterPosition());
    }

    public void loadLeftAppeal(@NonNull Context context, @NonNull String url) {
        CustomGlideUrl glideUrl = new CustomGlideUrl(url);
        Glide.with(context).load(glideUrl).into(leftAppealImageView);
    }

    public void loadRightAppeal(@NonNull Context context, @NonNull String url) {
        CustomGlideUrl glideUrl = new CustomGlideUrl(url);
        Glide.with(context).load(glideUrl).into(rightAppealImageView);
    }

    public void setLeftAppealTitle(@Nullable String title) {
        // A title that Validator rejects, such as null, becomes an empty string, so a recycled row
        // never keeps its previous title.
        leftAppealTitle.setText(!Validator.isStringValid(title) ? "" : title);
    }

    public void setRightAppealTitle(@Nullable String title) {
        rightAppealTitle.setText(!Validator.isStringValid(title) ? "" : title);
    }

    public void changeOrLabelVisibility(int position) {
        orTextView.setVisibility(position == 0 ? View.VISIBLE : View.GONE);
    }

    /**
     * Rows below the top are shown but inert, so the user can only pick from the first pair.
     */
    public void enableClickableItems(int position) {
        leftAppealImageView.setClickable(position == 0);
        rightAppealImageView.setClickable(position == 0);
    }

    public interface AppealSelectCallback {
        void onLeftAppealSelected(int position);
        void onRightAppealSelected(int position);
    }
}
