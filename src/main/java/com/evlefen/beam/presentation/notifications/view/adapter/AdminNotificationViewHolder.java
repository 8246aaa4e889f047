/*
 * Shows one admin notification row. bind stores the item, writes its message and a relative time
 * from its update date, and setItemBg alternates two red shades by list position. The dismiss
 * button sends the stored item's id to the callback the adapter supplies, so the row never removes
 * anything itself. The constructor binds the views, so it has to finish before bind or setItemBg
 * touch them.
 */
package com.evlefen.beam.presentation.notifications.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.evlefen.beam.R;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;
import com.evlefen.beam.util.TimeAgo;
import com.evlefen.beam.util.Validator;

import javax.annotation.Nullable;

public class AdminNotificationViewHolder extends RecyclerView.ViewHolder {

    @NonNull
    private AdminNotificationsCallback adminNotificationsCallback;
    /**
     * Stays null until the first bind, and dimissClick checks it so that a click before then sends
     * nothing. Each later bind replaces it, so a dismiss always carries the id of the item the row
     * currently shows.
     */
    @Nullable
    private AdminNotifications adminNotification;

    @NonNull
    private Context context;

    @BindView(R.id.tv_message)
    TextView tvMessage;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.root)
    View root;

    public AdminNotificationViewHolder(@NonNull View itemView, @NonNull Context context,
            @NonNull AdminNotificationsCallback adminNotificationsCallback) {
        super(itemView);
        this.adminNotificationsCallback = adminNotificationsCallback;
        this.context = context;
        // ButterKnife.bind fills the @BindView fields and attaches the dismiss click handler from
        // itemView.
        ButterKnife.bind(this, itemView);
    }

    @OnClick(R.id.tv_dismiss)
    void dimissClick() {
        if (adminNotification != null) {
            adminNotificationsCallback.dismissClick(adminNotification.getId());
        }
    }

    public void bind(@NonNull AdminNotifications adminNotification) {
        this.adminNotification = adminNotification;
        tvMessage.setText(adminNotification.getMessage());
        setCreateDate(context, adminNotification.getUpdatedAt());
    }

    public void setItemBg(int position) {
        // The shade depends only on parity: position 4 gets red_700 and position 5 gets red_900.
        root.setBackgroundResource(position % 2 == 0 ? R.color.red_700 : R.color.red_900);
    }

    private void setCreateDate(@NonNull Context context, @Nullable String createdDate) {
        // An invalid date clears tvTime, so a recycled row does not keep the previous row's time
        // text.
        if (Validator.isStringValid(createdDate)) {
            tvTime.setText(new TimeAgo(context).timeAgo(createdDate));
        } else {
            tvTime.setText("");
        }
    }

    /**
     * The adapter implements this and passes the id straight on to its own callback.
     */
    interface AdminNotificationsCallback {
        void dismissClick(int id);
    }
}
