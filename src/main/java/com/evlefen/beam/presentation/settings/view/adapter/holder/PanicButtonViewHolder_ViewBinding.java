/*
 * Connects a PanicButtonViewHolder to its item view. The constructor looks up the title and state
 * views, stores them in the holder's fields and routes clicks on the state view to
 * changePanicStateClick. unbind reverses all of this and can run only once.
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

public class PanicButtonViewHolder_ViewBinding implements Unbinder {
  private PanicButtonViewHolder target;

  private View view2131297071;

  @UiThread
  public PanicButtonViewHolder_ViewBinding(final PanicButtonViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // One lookup serves both the field and the click handler, so if the view is missing the
    // failure message names both.
    view = Utils.findRequiredView(source, R.id.tv_panic_button_state, "field 'stateTextView' and method 'changePanicStateClick'");
    target.stateTextView = Utils.castView(view, R.id.tv_panic_button_state, "field 'stateTextView'", TextView.class);
    // The clicked view is kept so that unbind can detach its listener after the holder's fields
    // are cleared.
    view2131297071 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.changePanicStateClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanicButtonViewHolder target = this.target;
    // A second unbind call fails here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.stateTextView = null;

    view2131297071.setOnClickListener(null);
    view2131297071 = null;
  }
}
