/*
 * Fills FollowersViewHolder's three view fields from the row view and sends clicks on the follow
 * area to its onClick method. The follow view has no field on the holder, so it is kept here for
 * unbind to remove its listener. Every id is required, so an item layout missing one fails at
 * construction.
 */
package com.evlefen.beam.presentation.profile.presentation.view.followers;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class FollowersViewHolder_ViewBinding implements Unbinder {
  private FollowersViewHolder target;

  private View viewFollow;

  @UiThread
  public FollowersViewHolder_ViewBinding(final FollowersViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    target.tvSubscribeUser = Utils.findRequiredViewAsType(source, R.id.tv_subscribe_user, "field 'tvSubscribeUser'", TextView.class);
    // The lookup message names only the method, because the follow view is not stored on the
    // holder.
    view = Utils.findRequiredView(source, R.id.view_follow, "method 'onClick'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowersViewHolder target = this.target;
    // Throws on a second call, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.tvUserName = null;
    target.tvSubscribeUser = null;

    // Detaching the listener stops taps from reaching a holder whose view fields are already null.
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
