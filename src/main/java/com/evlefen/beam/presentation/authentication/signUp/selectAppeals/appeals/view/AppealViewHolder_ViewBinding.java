/*
 * Connects the view holder's fields and click handlers to the views inside one inflated row
 * layout. The constructor looks up each required id and fails with a message naming the field if a
 * view is missing or of the wrong type. It also installs debouncing click listeners that call the
 * holder's click methods. unbind reverses this: it nulls every field on the holder and detaches
 * both listeners, and it may run only once per binding.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.appeals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class AppealViewHolder_ViewBinding implements Unbinder {
  private AppealViewHolder target;

  /**
   * Kept separately so unbind can remove the click listener after the holder's own field has
   * already been nulled.
   */
  private View leftAppealView;

  private View rightAppealView;

  @UiThread
  public AppealViewHolder_ViewBinding(final AppealViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_left_appeal, "field 'leftAppealImageView' and method 'leftAppealClick'");
    target.leftAppealImageView = Utils.castView(view, R.id.img_left_appeal, "field 'leftAppealImageView'", ImageView.class);
    leftAppealView = view;
    // DebouncingOnClickListener ignores clicks that arrive before the main thread has run again
    // after the first one, so a fast double tap calls leftAppealClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.leftAppealClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_right_appeal, "field 'rightAppealImageView' and method 'rightAppealClick'");
    target.rightAppealImageView = Utils.castView(view, R.id.img_right_appeal, "field 'rightAppealImageView'", ImageView.class);
    rightAppealView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.rightAppealClick();
      }
    });
    target.leftAppealTitle = Utils.findRequiredViewAsType(source, R.id.tv_left_appeal_title, "field 'leftAppealTitle'", TextView.class);
    target.rightAppealTitle = Utils.findRequiredViewAsType(source, R.id.tv_right_appeal_title, "field 'rightAppealTitle'", TextView.class);
    target.orTextView = Utils.findRequiredViewAsType(source, R.id.tv_or, "field 'orTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppealViewHolder target = this.target;
    // A second call throws instead of doing nothing, which makes double unbinding visible.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.leftAppealImageView = null;
    target.rightAppealImageView = null;
    target.leftAppealTitle = null;
    target.rightAppealTitle = null;
    target.orTextView = null;

    leftAppealView.setOnClickListener(null);
    leftAppealView = null;
    rightAppealView.setOnClickListener(null);
    rightAppealView = null;
  }
}
