/*
 * Binds WarningDialog's fields and click handlers for ButterKnife. The constructor looks up each
 * required view in the inflated layout, assigns the dialog's text and image fields, and attaches
 * debounced click listeners that call closeClick and okClick. unbind reverses all of this so the
 * dialog and views can be released.
 */
package com.evlefen.beam.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class WarningDialog_ViewBinding implements Unbinder {
  private WarningDialog target;

  /**
   * Kept so unbind can remove the close view's listener.
   */
  private View view2131296619;

  private View view2131296353;

  @UiThread
  public WarningDialog_ViewBinding(WarningDialog target, View source) {
    this.target = target;

    View view;
    // Each required lookup fails when the layout lacks the id or holds a different view type.
    target.errorTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_message_dialog_title, "field 'errorTitleTextView'", TextView.class);
    target.errorMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_error_message, "field 'errorMessageTextView'", TextView.class);
    target.errorDeveloperMessageTextView = Utils.findRequiredViewAsType(source, R.id.tv_error_developer_message, "field 'errorDeveloperMessageTextView'", TextView.class);
    target.blurBg = Utils.findRequiredViewAsType(source, R.id.img_blur_bg, "field 'blurBg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_close, "method 'closeClick'");
    view2131296619 = view;
    // The debouncing listener filters rapid repeat clicks, so dismiss is not triggered twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.closeClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'okClick'");
    view2131296353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.okClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WarningDialog target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.errorTitleTextView = null;
    target.errorMessageTextView = null;
    target.errorDeveloperMessageTextView = null;
    target.blurBg = null;

    // Removing the listeners drops the anonymous classes' references to the dialog.
    view2131296619.setOnClickListener(null);
    view2131296619 = null;
    view2131296353.setOnClickListener(null);
    view2131296353 = null;
  }
}
