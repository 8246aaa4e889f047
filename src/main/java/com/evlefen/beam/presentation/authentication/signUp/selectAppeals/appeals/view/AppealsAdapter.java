/*
 * Drives the appeals list, holding the rows received from the server, the ids the user has picked
 * so far and a callback to the screen. A tap on either image in a row records that side's id and
 * reports the whole row to the screen, which then asks the adapter to remove it. When removing a
 * row empties the list, the adapter signals that the last pair has been answered. setAppeals
 * appends rows and never replaces them.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.AppealsPairResponse;

import java.util.ArrayList;
import java.util.List;

public class AppealsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    @NonNull
    private Context context;
    @NonNull
    private List<AppealsPairResponse.AppealRow> appeals = new ArrayList<>(0);
    /**
     * Ids accumulate in tap order, one per accepted tap, and getSelectedAppeals hands out this
     * same list instance.
     */
    @NonNull
    private List<Integer> selectedAppeals = new ArrayList<>(0);
    @NonNull
    private AppealsSelectCallback callback;

    public AppealsAdapter(@NonNull Context context, @NonNull AppealsSelectCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_appeal, parent, false);
        return new AppealViewHolder(view, new AppealViewHolder.AppealSelectCallback() {
            @Override
            public void onLeftAppealSelected(int position) {
                // The position can be -1, or stale after a removal, so out-of-range taps are
                // ignored and nothing is recorded.
                if (position < 0 || position >= appeals.size()) {
                    return;
                }
                selectedAppeals.add(appeals.get(position).getLeftAppeal().getId());
                callback.onAppealSelected(appeals.get(position));
            }

            @Override
            public void onRightAppealSelected(int position) {
                if (position < 0 || position >= appeals.size()) {
                    return;
                }
                selectedAppeals.add(appeals.get(position).getRightAppeal().getId());
                // Reports the row rather than the id, so the screen can pass it back to
                // removeAppeal.
                callback.onAppealSelected(appeals.get(position));
            }
        });
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        AppealsPairResponse.AppealRow appealRow = appeals.get(position);
        AppealViewHolder appealViewHolder = (AppealViewHolder) holder;

        appealViewHolder.loadLeftAppeal(context, appealRow.getLeftAppeal().getUrl());
        appealViewHolder.loadRightAppeal(context, appealRow.getRightAppeal().getUrl());
        appealViewHolder.setLeftAppealTitle(appealRow.getLeftAppeal().getTitle());
        appealViewHolder.setRightAppealTitle(appealRow.getRightAppeal().getTitle());
        appealViewHolder.changeOrLabelVisibility(position);
        appealViewHolder.enableClickableItems(position);
    }

    @Override
    public int getItemCount() {
        return appeals.size();
    }

    public void setAppeals(@NonNull List<AppealsPairResponse.AppealRow> appealRows) {
        this.appeals.addAll(appealRows);
        notifyItemRangeInserted(0, appealRows.size());
    }

    public void removeAppeal(@NonNull AppealsPairResponse.AppealRow appealRow) {
        // indexOf compares with equals, so the row passed in must match one in the list. With
        // three rows, removing one leaves two; removing the last one brings the size to 0 and
        // triggers onLastAppealSelected.
        int position = appeals.indexOf(appealRow);
        appeals.remove(position);
        // Rebinds every row so the new first row gets the "or" label and clickable images, both of
        // which depend on position.
        notifyDataSetChanged();

        if (appeals.size() == 0) {
            callback.onLastAppealSelected();
        }
    }

    @NonNull
    public List<Integer> getSelectedAppeals() {
        return selectedAppeals;
    }

    interface AppealsSelectCallback {
        void onAppealSelected(@NonNull AppealsPairResponse.AppealRow appealRow);
        void onLastAppealSelected();
    }
}
