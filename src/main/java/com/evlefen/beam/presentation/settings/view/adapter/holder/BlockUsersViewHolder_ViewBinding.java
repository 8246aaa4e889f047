/*
 * Finds the label and root views of a BlockUsersViewHolder by id and routes taps on the root to
 * its onClick. unbind removes the listener and clears the fields, and it throws if called twice.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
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
    target.textView = Utils.findRequiredViewAsType(source, R.id.tv_block_users_text, "field 'textView'", TextView.class);
    // The root view is both a field and the click source, so the whole row responds to taps.
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'onClick'");
    target.root = view;
    view2131296856 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BlockUsersViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.textView = null;
    target.root = null;

    // Removing the listener stops the view from keeping the holder reachable after unbinding.
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
