/*
 * Wires a like row's views to its holder. The constructor looks up the avatar image, the user name
 * text and the root view inside the row, and stores them in the holder's fields. It also routes
 * clicks on the avatar to onUserClick and clicks on the root to itemClick. The two clickable views
 * are kept here so that unbind can detach their listeners. unbind works once, after the
 * constructor has run.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class LikeViewHolder_ViewBinding implements Unbinder {
  private LikeViewHolder target;

  private View view2131296647;

  private View view2131296856;

  @UiThread
  public LikeViewHolder_ViewBinding(final LikeViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the row, and puts the quoted description
    // into the error message.
    view = Utils.findRequiredView(source, R.id.img_user_ava, "field 'userAvaImageView' and method 'onUserClick'");
    target.userAvaImageView = Utils.castView(view, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
    view2131296647 = view;
    // DebouncingOnClickListener drops a click that arrives right after another one, so a quick
    // double tap fires only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUserClick();
      }
    });
    target.userNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'userNameTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'itemClick'");
    target.root = view;
    view2131296856 = view;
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
    LikeViewHolder target = this.target;
    // A second call to unbind lands here, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userAvaImageView = null;
    target.userNameTextView = null;
    target.root = null;

    view2131296647.setOnClickListener(null);
    view2131296647 = null;
    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
