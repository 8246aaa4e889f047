/*
 * Binds the RecyclerView field of InterestsFragment to the view with id rcv_interests in the given
 * source, failing if that view is absent or has the wrong type. unbind clears the field and may
 * run only once.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class InterestsFragment_ViewBinding implements Unbinder {
  private InterestsFragment target;

  @UiThread
  public InterestsFragment_ViewBinding(InterestsFragment target, View source) {
    this.target = target;

    target.interestsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_interests, "field 'interestsRecyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestsFragment target = this.target;
    // Throws on a repeated unbind, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.interestsRecyclerView = null;
  }
}
