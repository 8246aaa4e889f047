/*
 * Connects the fragment's layout to its fields. The constructor finds the RecyclerView and the
 * back button in the given view tree and fails if either is missing. It then attaches a debounced
 * listener that calls backClick. unbind reverses both steps and throws if it is called a second
 * time.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AllBeamersFragment_ViewBinding implements Unbinder {
  private AllBeamersFragment target;

  /**
   * Keeps the back button so unbind can detach its listener after the target is gone.
   */
  private View view2131296609;

  @UiThread
  public AllBeamersFragment_ViewBinding(final AllBeamersFragment target, View source) {
    this.target = target;

    View view;
    target.beamersRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_beamers, "field 'beamersRecyclerView'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBeamersFragment target = this.target;
    // A null target means unbind already ran; a second call fails instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamersRecyclerView = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
