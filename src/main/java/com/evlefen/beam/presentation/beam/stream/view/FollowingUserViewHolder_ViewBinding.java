/*
 * Binds a FollowingUserViewHolder to its layout: the constructor finds two text views, stores them
 * on the holder and sends debounced clicks on the stream view to onStreamClick, and unbind undoes
 * each of these steps.
 */
package com.evlefen.beam.presentation.beam.stream.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class FollowingUserViewHolder_ViewBinding implements Unbinder {
  private FollowingUserViewHolder target;

  /**
   * Kept so that unbind can still reach the view to detach its listener after the holder's field
   * has been cleared.
   */
  private View tvStreamView;

  @UiThread
  public FollowingUserViewHolder_ViewBinding(
      final FollowingUserViewHolder target, View source) {
    this.target = target;

    View view;
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_username, "field 'tvUsername'", TextView.class);
    // Looked up as a plain View because this one view both fills tvStream and receives the click
    // listener; the message names both uses if the view is missing.
    view = Utils.findRequiredView(source, R.id.tv_stream, "field 'tvStream' and method 'onStreamClick'");
    target.tvStream = Utils.castView(view, R.id.tv_stream, "field 'tvStream'", TextView.class);
    tvStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onStreamClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FollowingUserViewHolder target = this.target;
    // A second call to unbind fails here rather than doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvUsername = null;
    target.tvStream = null;

    // Removing the listener drops the view's reference to the anonymous listener, which holds the
    // former target.
    tvStreamView.setOnClickListener(null);
    tvStreamView = null;
  }
}
