/*
 * Wires the three label fields of BeamDeviceViewHolder to their views by id and clears them again
 * on unbind. A missing view, or one of the wrong type, fails at bind time through
 * Utils.findRequiredViewAsType.
 */
package com.evlefen.beam.presentation.settings.pairDevice.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamDeviceViewHolder_ViewBinding implements Unbinder {
  private BeamDeviceViewHolder target;

  @UiThread
  public BeamDeviceViewHolder_ViewBinding(BeamDeviceViewHolder target, View source) {
    this.target = target;

    target.beamDeviceNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_beam_device_name, "field 'beamDeviceNameTextView'", TextView.class);
    target.beamDeviceClosestView = Utils.findRequiredViewAsType(source, R.id.tv_beam_closest, "field 'beamDeviceClosestView'", TextView.class);
    target.beamDeviceRSSITextView = Utils.findRequiredViewAsType(source, R.id.tv_beam_device_rssi, "field 'beamDeviceRSSITextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamDeviceViewHolder target = this.target;
    // The target reference is cleared on the first unbind, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamDeviceNameTextView = null;
    target.beamDeviceClosestView = null;
    target.beamDeviceRSSITextView = null;
  }
}
