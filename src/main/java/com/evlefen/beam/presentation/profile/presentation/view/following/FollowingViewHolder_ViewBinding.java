/*
 * Binds FollowingViewHolder's views and two click targets. The subscribe text is both a field and
 * a click source; the follow area is only a click source. Both clickable views are kept here so
 * unbind can detach their listeners after clearing the holder's fields. Every id is required, so a
 * missing one fails at construction.
 */
package com.evlefen.beam.presentation.profile.presentation.view.following;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class FollowingViewHolder_ViewBinding implements Unbinder {
  private FollowingViewHolder target;

  private View viewSubscribeUser;

  private View viewFollow;

  @UiThread
  public FollowingViewHolder_ViewBinding(final FollowingViewHolder target, View source) {
    this.target = target;

    View view;
    target.imgUser = Utils.findRequiredViewAsType(source, R.id.img_user, "field 'imgUser'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUserName'", TextView.class);
    // Looked up first as a plain View for the listener, then cast to TextView for the field. A
    // wrong view type fails with the field name in the message.
    view = Utils.findRequiredView(source, R.id.tv_subscribe_user, "field 'tvSubscribeUser' and method 'onClickSubscribeToggle'");
    target.tvSubscribeUser = Utils.castView(view, R.id.tv_subscribe_user, "field 'tvSubscribeUser'", TextView.class);
    viewSubscribeUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickSubscribeToggle();
      }
    });
    // The view variable is reused; viewSubscribeUser already holds the first view.
    view = Utils.findRequiredView(source, R.id.view_follow, "method 'onFollowClick'");
    viewFollow = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingViewHolder target = this.target;
    // Throws on a second call, so unbind is one-shot.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgUser = null;
    target.tvUserName = null;
    target.tvSubscribeUser = null;

    // Both listeners are removed so neither tap reaches the cleared holder.
    viewSubscribeUser.setOnClickListener(null);
    viewSubscribeUser = null;
    viewFollow.setOnClickListener(null);
    viewFollow = null;
  }
}
