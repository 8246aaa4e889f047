/*
 * Connects an EmojisViewHolder to its layout through ButterKnife. The constructor looks up the
 * required image view, stores it in the holder's ivEmogi field and sends its clicks to
 * onBorderClick. unbind later removes that listener and nulls both references.
 */
package com.evlefen.beam.presentation.newEditor.adapters;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class EmojisViewHolder_ViewBinding implements Unbinder {
  private EmojisViewHolder target;

  private View view2131296593;

  @UiThread
  public EmojisViewHolder_ViewBinding(final EmojisViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.image, "field 'ivEmogi' and method 'onBorderClick'");
    target.ivEmogi = Utils.castView(view, R.id.image, "field 'ivEmogi'", ImageView.class);
    view2131296593 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBorderClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    EmojisViewHolder target = this.target;
    // A second unbind throws because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivEmogi = null;

    view2131296593.setOnClickListener(null);
    view2131296593 = null;
  }
}
