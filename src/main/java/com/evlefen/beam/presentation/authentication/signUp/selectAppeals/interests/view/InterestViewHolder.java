/*
 * One grid cell of the interest list, showing an interest's image and name and an overlay that
 * marks selection. A click on the image flips a local selected flag and reports the adapter
 * position through SelectInterestCallback, so the adapter can update the model and its shared
 * counter. Binding restores the flag and overlay from the model, so recycled cells show the
 * correct state.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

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
import com.evlefen.beam.api.api.model.Interest;
import com.evlefen.beam.util.Validator;
import com.bumptech.glide.Glide;

import javax.inject.Named;

public class InterestViewHolder extends RecyclerView.ViewHolder {

    interface SelectInterestCallback{
        void onInterestSelected(int position);

        void onInterestUnSelected(int position);
    }

    @BindView(R.id.img_interest)
    ImageView categoryImageView;
    @BindView(R.id.img_puprle_overlay)
    ImageView overlayImageView;
    @BindView(R.id.tv_interest_name)
    TextView categoryTitleTextView;

    private boolean isItemSelected;
    @NonNull
    private SelectInterestCallback callback;

    public InterestViewHolder(@NonNull View itemView, @NonNull SelectInterestCallback callback) {
        super(itemView);
        this.callback = callback;
        ButterKnife.bind(this, itemView);
    }

    /**
     * A new selection is allowed only while the adapter's shared counter is below five. At five, a
     * click can only unselect a cell that is already selected; for example, with the counter at 5
     * and this cell unselected, the click does nothing.
     */
    @OnClick(R.id.img_interest)
    void interestItemClick() {
        if (InterestsAdapter.getSelectedInterestsCounter() < 5){
            setSelected();
        } else if (isItemSelected){
            setSelected();
        }
    }

    private void setSelected() {
        // XOR with true toggles the flag; both the overlay and the callback follow the new value.
        isItemSelected ^= true;
        overlayImageView.setVisibility(isItemSelected ? View.VISIBLE : View.GONE);

        if (isItemSelected) {
            callback.onInterestSelected(getAdapterPosition());
        } else {
            callback.onInterestUnSelected(getAdapterPosition());
        }
    }

    public void loadInterest(@NonNull Context context, @Nullable Interest interest) {
        if (interest != null && Validator.isStringValid(interest.getRectangleImageURL())) {
            Glide.with(context).load(interest.getRectangleImageURL()).into(categoryImageView);
        }
    }

    public void setInterestTitle(@Nullable Interest interest) {
        if (interest != null && Validator.isStringValid(interest.getName())) {
            categoryTitleTextView.setText(interest.getName());
        }
    }

    /**
     * Overwrites the flag without notifying the callback, so rebinding never changes the adapter's
     * counter.
     */
    public void setSelected(@Named Interest interest) {
        boolean isSelected = interest.isSelected();
        this.isItemSelected = isSelected;
        overlayImageView.setVisibility(isSelected ? View.VISIBLE : View.GONE);
    }
}
