/*
 * Looks up the list view by id in the fragment's inflated layout and assigns it to the fragment's
 * field, failing with a message naming the field if it is absent or not a RecyclerView. unbind
 * nulls that field and may be called only once.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AppealsFragment_ViewBinding implements Unbinder {
  private AppealsFragment target;

  @UiThread
  public AppealsFragment_ViewBinding(AppealsFragment target, View source) {
    this.target = target;

    target.appealsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_appeals, "field 'appealsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.appealsRecyclerView = null;
  }
}
