/*
 * Shows one SlideShow in a profile list row. ButterKnife binds slideShowView and its click handler
 * in the constructor. bind stores the item and loads its beams and its user's avatar into the
 * view. A tap reports the stored item to the adapter's listener, and clear empties the view when
 * the adapter recycles the row.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.SlideShow;
import com.evlefen.beam.util.Validator;
import com.evlefen.beam.util.view.SlideShowView;

public class SlideShowViewHolder extends RecyclerView.ViewHolder {

    @BindView(R.id.slide_show)
    SlideShowView slideShowView;

    @NonNull
    private ListBeansAdapter.ListBeamsListener listener;
    @NonNull
    private SlideShow slideShow;

    public SlideShowViewHolder(View itemView, @NonNull ListBeansAdapter.ListBeamsListener listener) {
        super(itemView);
        ButterKnife.bind(this, itemView);
        this.listener = listener;
    }

    public void bind(@NonNull SlideShow slideShow) {
        // Stored before the checks, so a tap reports this item even when its beam list fails
        // validation.
        this.slideShow = slideShow;
        // When the list fails the check nothing is loaded, and the view shows only what is left
        // after the clear that the adapter calls on recycle.
        if (Validator.isListValid(slideShow.getBeams())) {
            slideShowView.loadSlideShow(slideShow.getBeams());
            // The avatar loads only when both the user and its asset are present.
            if (slideShow.getUser() != null && slideShow.getUser().getAsset() != null)
                slideShowView.loadUserAva(slideShow.getUser().getAsset());
        }
    }

    @OnClick(R.id.slide_show)
    void onSlideShowClick() {
        listener.onSlideShowClick(slideShow);
    }

    /**
     * slideShowView is null once the bindings are unbound, hence the check.
     */
    public void clear() {
        if (slideShowView != null) {
            slideShowView.clear();
        }
    }
}
