/*
 * Binds one slide-show row of a RecyclerView: ButterKnife fills root and slideShowView from
 * itemView when the holder is built, and loadSlideShow passes the beams and the user avatar to
 * that view.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.presentation.profile.model.Asset;
import com.evlefen.beam.util.Validator;

import java.util.List;

public class SlideShowViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.root)
    LinearLayout root;
    @BindView(R.id.slide_show)
    com.evlefen.beam.util.view.SlideShowView slideShowView;

    public SlideShowViewHolder(View itemView) {
        super(itemView);
        ButterKnife.bind(this, itemView);
    }

    public void loadSlideShow(@Nullable List<Beam> slideShow, @NonNull Asset userAva) {
        // When Validator.isListValid rejects the list, neither the slides nor the avatar are
        // loaded, so a recycled holder keeps what it showed before.
        if (!Validator.isListValid(slideShow)) return;

        slideShowView.loadSlideShow(slideShow);
        slideShowView.loadUserAva(userAva);
    }
}
