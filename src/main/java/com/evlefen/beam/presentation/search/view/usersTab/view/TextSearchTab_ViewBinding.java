/*
 * Links a TextSearchTab to its inflated view from binding until unbind. The constructor looks up
 * the results list in the view and stores it on the fragment, and unbind later clears that field.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

/**
 * Binds rcv_search_results to resultsRecyclerView. findRequiredViewAsType fails if the layout
 * lacks that id or it holds another view type.
 */
public class TextSearchTab_ViewBinding implements Unbinder {
  private TextSearchTab target;

  @UiThread
  public TextSearchTab_ViewBinding(TextSearchTab target, View source) {
    this.target = target;

    target.resultsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_search_results, "field 'resultsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TextSearchTab target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind throw instead of clearing again.
    this.target = null;

    target.resultsRecyclerView = null;
  }
}
