/*
 * ButterKnife binding for BeamsTab: it looks up the grid view from the layout into the fragment's
 * field and clears it again on unbind.
 */
package com.evlefen.beam.presentation.search.view.beamsTab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamsTab_ViewBinding implements Unbinder {
  private BeamsTab target;

  @UiThread
  public BeamsTab_ViewBinding(BeamsTab target, View source) {
    this.target = target;

    // ButterKnife fails here if the layout has no view with this id or the view is not a
    // RecyclerView.
    target.beamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_beams, "field 'beamsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamsTab target = this.target;
    // A second unbind throws because the first one cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamsRecyclerView = null;
  }
}
