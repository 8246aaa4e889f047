/*
 * Connects a NotificationViewHolder to its item layout. The constructor stores the date, user
 * name, event and beam-grid views plus the root in the holder. It uses the avatar view both as the
 * holder's ImageView field and as the click source for userAvaClick. unbind clears all those
 * fields and removes the avatar listener, and it can run only once.
 */
package com.evlefen.beam.presentation.notifications.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class NotificationViewHolder_ViewBinding implements Unbinder {

    private NotificationViewHolder target;

    /**
     * The avatar view is kept here only so that unbind can remove its click listener.
     */
    private View userAvaView;

    @UiThread
    public NotificationViewHolder_ViewBinding(NotificationViewHolder target, View source) {
        this.target = target;

        target.createdDateTextView = Utils.findRequiredViewAsType(source, R.id.tv_created_date, "field 'createdDateTextView'", TextView.class);
        target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
        target.eventNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_event_name, "field 'eventNameTextView'", TextView.class);
        target.beamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_beams, "field 'beamsRecyclerView'", RecyclerView.class);
        View view;
        // One lookup serves two roles. The view is found once, with a description that names both
        // roles for the missing-view error, and castView then checks that it is an ImageView.
        view = Utils.findRequiredView(source, R.id.img_user_ava, "field 'userAvaImageView' and method 'userAvaClick'");
        target.userAvaImageView = Utils.castView(view, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
        userAvaView = view;
        // The debouncing listener drops rapid repeat taps before they reach userAvaClick.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.userAvaClick();
            }
        });
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    }

    @Override
    @CallSuper
    public void unbind() {
        NotificationViewHolder target = this.target;
        // Calling unbind again after the target has been cleared throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.createdDateTextView = null;
        target.userNameTextView = null;
        target.eventNameTextView = null;
        target.beamsRecyclerView = null;
        target.userAvaImageView = null;
        target.root = null;

        // Removing the listener releases the anonymous listener, which refers to the holder.
        userAvaView.setOnClickListener(null);
        userAvaView = null;
    }
}
