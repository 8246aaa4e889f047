/*
 * Attaches a BeamStreamViewHolder to its layout by finding the title and state views by id and
 * wiring taps on the state label to changeStreamStateClick. unbind clears those references and the
 * listener, and it works only once.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamStreamViewHolder_ViewBinding implements Unbinder {
  private BeamStreamViewHolder target;

  private View view2131297022;

  @UiThread
  public BeamStreamViewHolder_ViewBinding(final BeamStreamViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // The lookup throws if tv_beam_stream_state is absent from the row layout. The same view
    // serves as both the field and the click source.
    view = Utils.findRequiredView(source, R.id.tv_beam_stream_state, "field 'stateTextView' and method 'changeStreamStateClick'");
    target.stateTextView = Utils.castView(view, R.id.tv_beam_stream_state, "field 'stateTextView'", TextView.class);
    view2131297022 = view;
    // The debouncing listener drops taps that arrive before its posted re-enable runs, so a rapid
    // double tap reaches changeStreamStateClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeStreamStateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamStreamViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.stateTextView = null;

    view2131297022.setOnClickListener(null);
    view2131297022 = null;
  }
}
