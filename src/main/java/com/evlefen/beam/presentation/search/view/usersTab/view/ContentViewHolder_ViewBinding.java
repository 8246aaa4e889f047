/*
 * Connects ContentViewHolder's fields to the views of an item layout and routes root taps to
 * itemClick. The four required views must exist or the lookup throws; the counter views may be
 * absent and then stay null. unbind undoes the binding once by nulling every field and detaching
 * the click listener, and a second call throws IllegalStateException.
 */
package com.evlefen.beam.presentation.search.view.usersTab.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.SlideShowView;

public class ContentViewHolder_ViewBinding implements Unbinder {
  private ContentViewHolder target;

  private View view2131296856;

  @UiThread
  public ContentViewHolder_ViewBinding(final ContentViewHolder target, View source) {
    this.target = target;

    View view;
    target.beamImageView = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'beamImageView'", ImageView.class);
    target.slideShowView = Utils.findRequiredViewAsType(source, R.id.slide_show, "field 'slideShowView'", SlideShowView.class);
    target.userAvaImageView = Utils.findRequiredViewAsType(source, R.id.img_user_ava, "field 'userAvaImageView'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.root, "field 'root' and method 'itemClick'");
    target.root = Utils.castView(view, R.id.root, "field 'root'", RelativeLayout.class);
    // Kept so that unbind can remove the listener from the same view.
    view2131296856 = view;
    // Debounced, so rapid repeated taps do not all reach itemClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.itemClick();
      }
    });
    // Looked up without a type check, and null when the layout has no counter.
    target.counterLayout = source.findViewById(R.id.rl_counter);
    target.counterTextView = Utils.findOptionalViewAsType(source, R.id.tv_counter, "field 'counterTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContentViewHolder target = this.target;
    // Prevents a second unbind, since the target has already been released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.beamImageView = null;
    target.slideShowView = null;
    target.userAvaImageView = null;
    target.root = null;
    target.counterLayout = null;
    target.counterTextView = null;

    view2131296856.setOnClickListener(null);
    view2131296856 = null;
  }
}
