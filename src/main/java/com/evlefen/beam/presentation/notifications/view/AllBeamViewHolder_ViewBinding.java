/*
 * ButterKnife binding for AllBeamViewHolder that looks up the image view, stores it in the
 * holder's field and routes its clicks to beamClick. unbind reverses this: it clears the field and
 * the click listener and may run only once.
 */
package com.evlefen.beam.presentation.notifications.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AllBeamViewHolder_ViewBinding implements Unbinder {
  private AllBeamViewHolder target;

  private View beamView;

  @UiThread
  public AllBeamViewHolder_ViewBinding(final AllBeamViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks img_beam, so a wrong layout fails at bind time rather than later
    // on click.
    view = Utils.findRequiredView(source, R.id.img_beam, "field 'beamImageView' and method 'beamClick'");
    target.beamImageView = Utils.castView(view, R.id.img_beam, "field 'beamImageView'", ImageView.class);
    // Kept so unbind can detach the listener from the same view.
    beamView = view;
    // DebouncingOnClickListener drops a second click that arrives right after the first.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beamClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllBeamViewHolder target = this.target;
    // A second unbind throws, because target is nulled on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamImageView = null;

    beamView.setOnClickListener(null);
    beamView = null;
  }
}
