/*
 * ButterKnife binding for BeamStreamFragment. The constructor looks up root, rec_view and
 * tv_turn_off in the inflated view and wires debounced clicks on tv_turn_off and back to
 * turnOffStream and onBack. unbind reverses this by clearing the fragment's view fields and both
 * listeners, and it can run only once.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamStreamFragment_ViewBinding implements Unbinder {
  private BeamStreamFragment target;

  /**
   * Keeps the tv_turn_off view so unbind can remove its click listener.
   */
  private View view2131297096;

  /**
   * Keeps the back view so unbind can remove its click listener.
   */
  private View view2131296308;

  @UiThread
  public BeamStreamFragment_ViewBinding(final BeamStreamFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rec_view, "field 'recyclerView'", RecyclerView.class);
    // One lookup serves both the tvTurnOff field and the click handler; the description string is
    // the text reported if the required view is missing.
    view = Utils.findRequiredView(source, R.id.tv_turn_off, "field 'tvTurnOff' and method 'turnOffStream'");
    target.tvTurnOff = Utils.castView(view, R.id.tv_turn_off, "field 'tvTurnOff'", TextView.class);
    view2131297096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.turnOffStream();
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'onBack'");
    view2131296308 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamStreamFragment target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.recyclerView = null;
    target.tvTurnOff = null;

    view2131297096.setOnClickListener(null);
    view2131297096 = null;
    view2131296308.setOnClickListener(null);
    view2131296308 = null;
  }
}
