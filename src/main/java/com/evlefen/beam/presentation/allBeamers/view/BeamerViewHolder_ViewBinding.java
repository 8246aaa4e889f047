/*
 * Connects one row's layout to the holder's fields and click methods. The avatar and root views
 * are each looked up once and serve both as a field and as a click source, so they are also kept
 * in two view fields. The three text views only fill fields. A lookup throws if an id is missing
 * or has the wrong type. unbind clears every field, detaches both listeners and throws if called
 * twice.
 */
package com.evlefen.beam.presentation.allBeamers.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class BeamerViewHolder_ViewBinding implements Unbinder {
  private BeamerViewHolder target;

  private View view2131296647;

  private View view2131296856;

  @UiThread
  public BeamerViewHolder_ViewBinding(final BeamerViewHolder target, View source) {
    this.target = target;

    View view;
    // Looked up as a plain View first, so the same reference can be cast into the field and also
    // receive the listener.
    view = Utils.findRequiredView(source, R.id.img_user_ava, "field 'userAvaImageView' and method 'onUserClick'");
    target.userAvaImageView = Utils.castView(view, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
    view2131296647 = view;
    // The avatar tap goes to onUserClick, which reports the row position to the adapter.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick();
      }
    });
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
    target.tvFollowing = Utils.findRequiredViewAsType(source, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    target.tvOriginal = Utils.findRequiredViewAsType(source, R.id.tv_original, "field 'tvOriginal'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'itemClick'");
    target.root = view;
    view2131296856 = view;
    // Row taps go to itemClick on the holder.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BeamerViewHolder target = this.target;
    // A null target means the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvaImageView = null;
    target.userNameTextView = null;
    target.tvFollowing = null;
    target.tvOriginal = null;
    target.root = null;

    // Listeners are removed before the references are dropped, so the views no longer point back
    // to the holder.
    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
