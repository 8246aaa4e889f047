/*
 * Wires a BeamViewHolder to its layout. It finds the two image views by id, stores them in the
 * holder's fields, and puts a debounced click listener on the beam image that calls itemClick.
 * unbind reverses all of this and may run only once per instance.
 */
package com.evlefen.beam.presentation.feed.view.beamsList;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamViewHolder_ViewBinding implements Unbinder {
  private BeamViewHolder target;

  /**
   * Keeps the clicked view so unbind can remove the listener from that same view.
   */
  private View view2131296610;

  @UiThread
  public BeamViewHolder_ViewBinding(final BeamViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id. The description string names the field and the method in
    // the error message.
    view = Utils.findRequiredView(source, R.id.img_beam, "field 'beamImageView' and method 'itemClick'");
    target.beamImageView = Utils.castView(view, R.id.img_beam, "field 'beamImageView'", ImageView.class);
    view2131296610 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    target.beamingStateImageView = Utils.findRequiredViewAsType(source, R.id.img_beam_steeam_state, "field 'beamingStateImageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamViewHolder target = this.target;
    // target is cleared on the first call, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamImageView = null;
    target.beamingStateImageView = null;

    view2131296610.setOnClickListener(null);
    view2131296610 = null;
  }
}
