/*
 * Binds the two text views of PanicDeliveredActivity and routes two separate views, the close
 * image and the OK button, to the same backClick handler, so either one finishes the screen. Each
 * clickable view is kept in its own field so that unbind can remove its click listener. unbind may
 * be called only once per binding.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class PanicDeliveredActivity_ViewBinding implements Unbinder {
  private PanicDeliveredActivity target;

  private View view7f08009b;

  private View view7f080153;

  @UiThread
  public PanicDeliveredActivity_ViewBinding(PanicDeliveredActivity target) {
    // The window's decor view is used as the search root so that every id in the activity's
    // content is reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanicDeliveredActivity_ViewBinding(final PanicDeliveredActivity target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_panic_dialog_title, "field 'titleTextView'", TextView.class);
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_panic_message, "field 'messageTextView'", TextView.class);
    // The close image has no field on the activity and is found only to attach its click handler.
    view = Utils.findRequiredView(source, R.id.img_close, "method 'backClick'");
    view7f080153 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    // The OK button goes to the same backClick as the close image, so both buttons behave
    // identically.
    view = Utils.findRequiredView(source, R.id.btn_ok, "method 'backClick'");
    view7f08009b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanicDeliveredActivity target = this.target;
    // A repeated unbind throws here because the target was already cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.messageTextView = null;

    // Listeners are detached so that the views no longer reference the old activity through
    // anonymous classes.
    view7f080153.setOnClickListener(null);
    view7f080153 = null;
    view7f08009b.setOnClickListener(null);
    view7f08009b = null;
  }
}
