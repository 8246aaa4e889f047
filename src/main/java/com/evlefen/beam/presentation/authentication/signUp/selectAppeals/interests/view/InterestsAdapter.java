/*
 * Adapter that holds the interest models, creates an InterestViewHolder for each row and tracks
 * how many interests are selected. Each holder's callback sets the model's selected flag at the
 * clicked position, adjusts the static counter and forwards the new count to this adapter's
 * SelectInterestCallback, which is also told when the count reaches five. getSelectedInterests
 * then collects the ids of the flagged models.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Interest;

import java.util.ArrayList;
import java.util.List;

public class InterestsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Static so that view holders can read it through getSelectedInterestsCounter without holding
     * a reference to the adapter. It is shared by all adapter instances, and each constructor
     * resets it to zero.
     */
    private static int selectedInterestsCounter;

    interface SelectInterestCallback {
        void onLastInterestSelected();

        void onInterestSelectedChanged(int count, boolean isSelected);
    }

    @NonNull
    private SelectInterestCallback callback;
    @NonNull
    private Context context;
    @NonNull
    private List<Interest> interests = new ArrayList<>(0);

    public InterestsAdapter(@NonNull Context context, @NonNull SelectInterestCallback callback) {
        this.context = context;
        this.callback = callback;
        selectedInterestsCounter = 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = View.inflate(parent.getContext(), R.layout.item_interest, null);
        return new InterestViewHolder(view, new InterestViewHolder.SelectInterestCallback() {
            @Override
            public void onInterestSelected(int position) {
                interests.get(position).setSelected(true);
                selectedInterestsCounter++;
                callback.onInterestSelectedChanged(selectedInterestsCounter, true);

                // This is an equality check, and the holder's limit keeps the count from passing
                // five. It therefore fires each time the count steps up to five; for example, a
                // sequence of 5, 4, 5 fires it twice.
                if (selectedInterestsCounter == 5) {
                    callback.onLastInterestSelected();
                }
            }

            @Override
            public void onInterestUnSelected(int position) {
                interests.get(position).setSelected(false);
                selectedInterestsCounter--;
                callback.onInterestSelectedChanged(selectedInterestsCounter, false);
            }
        });
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        Interest interest = interests.get(position);

        InterestViewHolder interestViewHolder = (InterestViewHolder) holder;
        interestViewHolder.loadInterest(context, interest);
        interestViewHolder.setInterestTitle(interest);
        // Restores the holder's flag from the model, so a recycled cell does not carry the
        // previous row's selection.
        interestViewHolder.setSelected(interest);
    }

    @Override
    public int getItemCount() {
        return interests.size();
    }

    /**
     * Appends to the existing list rather than replacing it, then redraws every row.
     */
    public void setInterests(@NonNull List<Interest> interests) {
        this.interests.addAll(interests);
        notifyDataSetChanged();
    }

    public List<Integer> getSelectedInterests() {
        List<Integer> selectedInterests = new ArrayList<>(0);

        for (Interest interest : interests) {
            if (interest.isSelected()) {
                selectedInterests.add(interest.getId());
            }
        }

        return selectedInterests;
    }

    public static int getSelectedInterestsCounter() {
        return selectedInterestsCounter;
    }
}
