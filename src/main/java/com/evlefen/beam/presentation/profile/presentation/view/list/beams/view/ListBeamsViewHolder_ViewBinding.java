/*
 * Finds iv_beam, stores it in the holder's ivBeam field, and sends its taps to onClick through a
 * DebouncingOnClickListener, which drops repeated taps arriving in quick succession. unbind clears
 * the field and the click listener.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class ListBeamsViewHolder_ViewBinding implements Unbinder {
  private ListBeamsViewHolder target;

  private View ivBeamView;

  @UiThread
  public ListBeamsViewHolder_ViewBinding(final ListBeamsViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.iv_beam, "field 'ivBeam' and method 'onClick'");
    target.ivBeam = Utils.castView(view, R.id.iv_beam, "field 'ivBeam'", ImageView.class);
    ivBeamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ListBeamsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBeam = null;

    // Removing the listener stops the view from calling into the holder after unbinding.
    ivBeamView.setOnClickListener(null);
    ivBeamView = null;
  }
}
