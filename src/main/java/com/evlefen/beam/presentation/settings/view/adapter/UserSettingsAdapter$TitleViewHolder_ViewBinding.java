/*
 * Fills the title view of a settings section-title row when constructed and nulls it on unbind,
 * with the same single-unbind rule as the text row binding.
 */
package com.evlefen.beam.presentation.settings.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class UserSettingsAdapter$TitleViewHolder_ViewBinding implements Unbinder {
  private UserSettingsAdapter.TitleViewHolder target;

  @UiThread
  public UserSettingsAdapter$TitleViewHolder_ViewBinding(UserSettingsAdapter.TitleViewHolder target,
      View source) {
    this.target = target;

    // Fails at bind time if the row layout has no TextView with this id.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsAdapter.TitleViewHolder target = this.target;
    // Clearing target first makes any later unbind call throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
  }
}
