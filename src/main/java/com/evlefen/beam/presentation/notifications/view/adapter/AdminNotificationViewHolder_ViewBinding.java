/*
 * Connects an AdminNotificationViewHolder to its item layout. The constructor looks up the root,
 * message and time views and stores them in the holder's fields, then routes clicks on the dismiss
 * view to dimissClick. unbind reverses this by clearing the holder's view fields and the dismiss
 * listener, and it can run only once.
 */
package com.evlefen.beam.presentation.notifications.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AdminNotificationViewHolder_ViewBinding implements Unbinder {

    private AdminNotificationViewHolder target;

    private View dismissView;

    @UiThread
    public AdminNotificationViewHolder_ViewBinding(AdminNotificationViewHolder target, View source) {
        this.target = target;

        // findRequiredView throws if the layout lacks the id, and the quoted text names the member
        // in that error.
        target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
        target.tvMessage = Utils.findRequiredViewAsType(source, R.id.tv_message, "field 'tvMessage'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
        dismissView = Utils.findRequiredView(source, R.id.tv_dismiss, "method 'dimissClick'");
        // The debouncing listener ignores further clicks until the current one has been handled,
        // so a fast double tap does not dismiss twice.
        dismissView.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.dimissClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        AdminNotificationViewHolder target = this.target;
        // Once target has been cleared, a second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.root = null;
        target.tvMessage = null;
        target.tvTime = null;

        dismissView.setOnClickListener(null);
        dismissView = null;
    }
}
