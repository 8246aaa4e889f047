/*
 * Looks up the fragment's four views in the inflated layout and stores them into its bound fields.
 * unbind clears those fields again and may run only once.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class ListBeamsFragment_ViewBinding implements Unbinder {
  private ListBeamsFragment target;

  @UiThread
  public ListBeamsFragment_ViewBinding(ListBeamsFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from the layout or the view has the wrong type,
    // naming the field in the message.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", RecyclerView.class);
    target.myBeamsTop = Utils.findRequiredView(source, R.id.top, "field 'myBeamsTop'");
    target.clickHereTextView = Utils.findRequiredViewAsType(source, R.id.tv_click_here, "field 'clickHereTextView'", TextView.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progress_bar, "field 'progressBar'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBeamsFragment target = this.target;
    // A second unbind throws because the target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.myBeamsTop = null;
    target.clickHereTextView = null;
    target.progressBar = null;
  }
}
