/*
 * Binds PairDeviceActivity's views. The constructor finds the devices RecyclerView and the back
 * button under the given root, which is the window's decor view by default, and throws if either
 * id is missing. It then stores the list in the activity and routes back-button clicks to
 * backClick through a debouncing listener. unbind reverses both steps; a second call throws
 * IllegalStateException.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class PairDeviceActivity_ViewBinding implements Unbinder {
  private PairDeviceActivity target;

  /**
   * Kept so that unbind can detach the click listener from the back button.
   */
  private View view2131296609;

  @UiThread
  public PairDeviceActivity_ViewBinding(PairDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PairDeviceActivity_ViewBinding(final PairDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.devicesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_beam_devices, "field 'devicesRecyclerView'", RecyclerView.class);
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
    PairDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.devicesRecyclerView = null;

    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
