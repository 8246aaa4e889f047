/*
 * Connects a BlockUsersViewHolder to its row layout: the constructor looks up the name and avatar
 * views by id and stores them in the holder's fields, and it sends clicks on the root view to the
 * holder's onClick through a debouncing listener. unbind undoes each of these steps.
 */
package com.evlefen.beam.presentation.block.users.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BlockUsersViewHolder_ViewBinding implements Unbinder {
  private BlockUsersViewHolder target;

  private View view2131296856;

  @UiThread
  public BlockUsersViewHolder_ViewBinding(final BlockUsersViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.ivUserAva = Utils.findRequiredViewAsType(source, R.id.img_user_ava, "field 'ivUserAva'", ImageView.class);
    // The root view is kept in a field so unbind can detach its listener later.
    view = Utils.findRequiredView(source, R.id.root, "method 'onClick'");
    view2131296856 = view;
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
    BlockUsersViewHolder target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUserName = null;
    target.ivUserAva = null;

    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
