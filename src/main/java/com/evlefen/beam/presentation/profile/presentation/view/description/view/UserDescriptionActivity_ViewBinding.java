/*
 * Uses ButterKnife to tie UserDescriptionActivity's annotated fields to views in its layout and to
 * send taps on the back view to its back method. The one-argument constructor searches the
 * activity's window decor view. Every lookup is required, so a layout missing one of the ids fails
 * while binding. unbind undoes all of this once and throws if called again.
 */
package com.evlefen.beam.presentation.profile.presentation.view.description.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class UserDescriptionActivity_ViewBinding implements Unbinder {
  private UserDescriptionActivity target;

  private View viewBack;

  @UiThread
  public UserDescriptionActivity_ViewBinding(UserDescriptionActivity target) {
    // Searches the whole window, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UserDescriptionActivity_ViewBinding(final UserDescriptionActivity target, View source) {
    this.target = target;

    View view;
    target.ivUser = Utils.findRequiredViewAsType(source, R.id.iv_user_ava, "field 'ivUser'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    target.tvUserDescription = Utils.findRequiredViewAsType(source, R.id.tv_user_description, "field 'tvUserDescription'", TextView.class);
    // The back view is kept both on the activity and here, so unbind can still detach its listener
    // after clearing the activity's field.
    view = Utils.findRequiredView(source, R.id.back, "field 'viewBack' and method 'back'");
    target.viewBack = view;
    viewBack = view;
    // The debouncing listener collapses rapid repeated taps into a single back call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.back();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserDescriptionActivity target = this.target;
    // A second call throws, so callers must unbind only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as used before the field resets.
    this.target = null;

    target.ivUser = null;
    target.tvUsername = null;
    target.tvUserDescription = null;
    target.viewBack = null;

    viewBack.setOnClickListener(null);
    viewBack = null;
  }
}
