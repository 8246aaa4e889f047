/*
 * Connects an AccountViewHolder to its item layout. The constructor looks up each required view by
 * id, stores it in the holder's fields and routes taps on the state label to
 * changeSocialConnectionState. unbind undoes all of that and may run only once.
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

public class AccountViewHolder_ViewBinding implements Unbinder {
  private AccountViewHolder target;

  private View view2131297035;

  @UiThread
  public AccountViewHolder_ViewBinding(final AccountViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // The state label is both a field and the click source, so it is looked up once and then cast.
    // If the id is missing, the lookup throws with this description.
    view = Utils.findRequiredView(source, R.id.tv_connected_state, "field 'connectedAccountTextView' and method 'changeSocialConnectionState'");
    target.connectedAccountTextView = Utils.castView(view, R.id.tv_connected_state, "field 'connectedAccountTextView'", TextView.class);
    view2131297035 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.changeSocialConnectionState();
      }
    });
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountViewHolder target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.connectedAccountTextView = null;
    target.root = null;

    view2131297035.setOnClickListener(null);
    view2131297035 = null;
  }
}
