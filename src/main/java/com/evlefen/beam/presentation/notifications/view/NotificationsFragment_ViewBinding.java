/*
 * ButterKnife binding for NotificationsFragment that fills the refresh layout and recycler view
 * fields and wires the back button's clicks to backClick. The back button's view is kept only for
 * its listener, and unbind clears the fields and that listener once; a second unbind throws.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  private View imgBackView;

  @UiThread
  public NotificationsFragment_ViewBinding(final NotificationsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the view is missing or of the wrong type, so layout errors surface at
    // bind time.
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.notificationRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_notification, "field 'notificationRecyclerView'", RecyclerView.class);
    // The back button has no field in the fragment; only its click is bound.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    // Kept so unbind can remove the click listener from this same view.
    imgBackView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationsFragment target = this.target;
    // target is nulled below, so this check turns a repeated unbind into an error.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.refreshLayout = null;
    target.notificationRecyclerView = null;

    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
