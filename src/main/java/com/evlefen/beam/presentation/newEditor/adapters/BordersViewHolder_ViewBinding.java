/*
 * Connects BordersViewHolder's two image views to views in its item layout, and sends debounced
 * clicks on the border image to onBorderClick. unbind clears the fields and the click listener,
 * and it may run only once.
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

public class BordersViewHolder_ViewBinding implements Unbinder {
  private BordersViewHolder target;

  private View borderView;

  @UiThread
  public BordersViewHolder_ViewBinding(final BordersViewHolder target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws, naming the field and method, if the item layout has no view with
    // this id.
    view = Utils.findRequiredView(source, R.id.image, "field 'ivBorder' and method 'onBorderClick'");
    target.ivBorder = Utils.castView(view, R.id.image, "field 'ivBorder'", ImageView.class);
    borderView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onBorderClick();
      }
    });
    target.ivNoBorder = Utils.findRequiredViewAsType(source, R.id.iv_no_border, "field 'ivNoBorder'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BordersViewHolder target = this.target;
    // A second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBorder = null;
    target.ivNoBorder = null;

    // The listener refers to the holder, so it is removed along with the fields.
    borderView.setOnClickListener(null);
    borderView = null;
  }
}
