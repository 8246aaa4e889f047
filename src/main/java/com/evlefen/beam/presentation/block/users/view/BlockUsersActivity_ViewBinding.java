/*
 * Connects a BlockUsersActivity to its layout. The one-argument constructor uses the window's
 * decor view as the root, the lookups fill the recycler and refresh-layout fields, and clicks on
 * the back image go to the activity's onClick through a debouncing listener. unbind clears those
 * fields and detaches the listener.
 */
package com.evlefen.beam.presentation.block.users.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BlockUsersActivity_ViewBinding implements Unbinder {
  private BlockUsersActivity target;

  private View view2131296609;

  @UiThread
  public BlockUsersActivity_ViewBinding(BlockUsersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BlockUsersActivity_ViewBinding(final BlockUsersActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredViewAsType fails when an id is missing from the given view tree, so
    // binding has to follow setting the activity's content layout.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onClick'");
    // The back view is kept in a field so unbind can remove its click listener.
    view2131296609 = view;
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
    BlockUsersActivity target = this.target;
    // A second unbind call fails here, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.refreshLayout = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
