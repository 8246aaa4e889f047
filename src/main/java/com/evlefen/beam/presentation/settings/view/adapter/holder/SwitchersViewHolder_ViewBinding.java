/*
 * Connects a SwitchersViewHolder to its item view. It finds the switch, label and root views,
 * assigns them to the holder's fields and forwards every checked change of the switch to
 * switcherChanged. unbind clears those fields and detaches the listener, and it can run only once.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SwitchersViewHolder_ViewBinding implements Unbinder {
  private SwitchersViewHolder target;

  private View view2131296949;

  @UiThread
  public SwitchersViewHolder_ViewBinding(final SwitchersViewHolder target, View source) {
    this.target = target;

    View view;
    // If the switch is missing, the failure message names both the field and the handler that
    // depend on it.
    view = Utils.findRequiredView(source, R.id.switcher, "field 'switchCompat' and method 'switcherChanged'");
    target.switchCompat = Utils.castView(view, R.id.switcher, "field 'switchCompat'", SwitchCompat.class);
    // The view is kept so that unbind removes the checked-change listener from the same instance.
    view2131296949 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        target.switcherChanged(isChecked);
      }
    });
    target.switcherTextView = Utils.findRequiredViewAsType(source, R.id.tv_switcher_text, "field 'switcherTextView'", TextView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    SwitchersViewHolder target = this.target;
    // Calling unbind twice throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared first and the switch's listener is detached afterwards, so a later
    // flip no longer reaches the holder.
    target.switchCompat = null;
    target.switcherTextView = null;
    target.root = null;

    ((CompoundButton) view2131296949).setOnCheckedChangeListener(null);
    view2131296949 = null;
  }
}
