/*
 * Backs the notifications list with two lists shown in one sequence: admin notifications first,
 * then system (news-feed) notifications. getItemViewType and onBindViewHolder map a position onto
 * the right list by comparing it with the admin count. The private callbacks translate holder
 * events into the outer BeamClickCallback; for a user click this means turning a position into a
 * user id. Every add or delete calls notifyDataSetChanged, so all visible rows are rebound.
 */
package com.evlefen.beam.presentation.notifications.view.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.evlefen.beam.R;
import com.evlefen.beam.api.api.model.Beam;
import com.evlefen.beam.api.api.model.NewsFeed;
import com.evlefen.beam.presentation.notifications.model.AdminNotifications;

import java.util.ArrayList;
import java.util.List;

public class NotificationsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * System items are indexed from adminNotifications.size(); with 2 admin items, position 3 is
     * system index 1.
     */
    private List<NewsFeed> systemNotifications = new ArrayList<>(0);
    private List<AdminNotifications> adminNotifications = new ArrayList<>(0);

    public static final int ADMIN_NOTIFICATION = 0;
    public static final int SYSTEM_NOTIFICATION = 1;

    @NonNull
    private final Context context;

    @NonNull
    private final BeamClickCallback callback;

    public NotificationsAdapter(@NonNull Context context, @NonNull BeamClickCallback callback) {
        this.context = context;
        this.callback = callback;
    }

    private NotificationViewHolder.BeamClickCallback beamClickCallback = new NotificationViewHolder.BeamClickCallback() {
        @Override
        public void beamClick(@NonNull Beam beam) {
            callback.beamClick(beam);
        }

        @Override
        public void userClick(int position) {
            // system notifications are listed after the admin ones
            int index = position - adminNotifications.size();
            if (index >= 0 && index < systemNotifications.size()) {
                callback.userClick(systemNotifications.get(index).getUserId());
            }
        }
    };

    private AdminNotificationViewHolder.AdminNotificationsCallback adminNotificationsCallback = new AdminNotificationViewHolder.AdminNotificationsCallback() {
        @Override
        public void dismissClick(int id) {
            callback.dismissClick(id);
        }
    };

    /**
     * Views are inflated against the parent, so layout params on the item roots are applied.
     * Only 0 and 1 ever come from getItemViewType.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        RecyclerView.ViewHolder holder = null;

        switch (viewType) {
            case ADMIN_NOTIFICATION:
                // The parent's context is used to inflate the view, but the adapter's own context
                // is the one passed to the holders.
                View adminItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_admin_notification, parent, false);
                holder = new AdminNotificationViewHolder(adminItem, context, adminNotificationsCallback);
                break;
            case SYSTEM_NOTIFICATION:
                View systemItem = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_notification, parent, false);
                holder = new NotificationViewHolder(systemItem, beamClickCallback, context);
                break;
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {

        if (viewHolder instanceof NotificationViewHolder) {
            // With 2 admin and 3 system items, positions 2 to 4 map to system indexes 0 to 2.
            NewsFeed item = systemNotifications.get(position - adminNotifications.size());
            ((NotificationViewHolder) viewHolder).bind(item);
            ((NotificationViewHolder) viewHolder).setItemBg(position);
        }
        if (viewHolder instanceof AdminNotificationViewHolder) {
            ((AdminNotificationViewHolder) viewHolder).bind(adminNotifications.get(position));
            ((AdminNotificationViewHolder) viewHolder).setItemBg(position);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // With 2 admin items, positions 0 and 1 are admin rows and every later position is a
        // system row.
        if (position < adminNotifications.size()) {
            return ADMIN_NOTIFICATION;
        } else return SYSTEM_NOTIFICATION;
    }

    @Override
    public int getItemCount() {
        return systemNotifications.size() + adminNotifications.size();
    }

    /**
     * Passing clear as false appends the items after those already loaded, which suits loading
     * further pages.
     */
    public void addNotifications(boolean clear, List<NewsFeed> items) {
        if (clear) {
            systemNotifications.clear();
        }
        systemNotifications.addAll(items);
        notifyDataSetChanged();
    }

    public void addAdminNotifications(boolean clear, List<AdminNotifications> items) {
        if (clear) {
            adminNotifications.clear();
        }
        adminNotifications.addAll(items);
        notifyDataSetChanged();
    }

    public void deleteNotification(int id) {
        // Only admin notifications can be deleted. The first item with a matching id is removed,
        // and an unknown id leaves the list and the view unchanged.
        for (int i = 0; i < adminNotifications.size(); i++) {
            if (id == adminNotifications.get(i).getId()) {
                adminNotifications.remove(i);
                notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * userClick receives a user id, not a position, because the adapter has already done the
     * lookup.
     */
    public interface BeamClickCallback {
        void beamClick(@NonNull Beam beam);

        void userClick(int user);

        void dismissClick(int id);
    }
}
