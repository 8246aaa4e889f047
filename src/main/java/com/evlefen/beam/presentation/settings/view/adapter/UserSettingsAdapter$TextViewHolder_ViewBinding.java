/*
 * Binds the two text views of a settings text row when constructed, looking each one up by id in
 * the row's view, and clears them again on unbind, which may run only once.
 */
package com.evlefen.beam.presentation.settings.view.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class UserSettingsAdapter$TextViewHolder_ViewBinding implements Unbinder {
  private UserSettingsAdapter.TextViewHolder target;

  @UiThread
  public UserSettingsAdapter$TextViewHolder_ViewBinding(UserSettingsAdapter.TextViewHolder target,
      View source) {
    this.target = target;

    // The lookup fails at once if the layout lacks the id or the view is not a TextView.
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.textTextView = Utils.findRequiredViewAsType(source, R.id.tv_text, "field 'textTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UserSettingsAdapter.TextViewHolder target = this.target;
    // A second unbind finds target already cleared and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.textTextView = null;
  }
}
