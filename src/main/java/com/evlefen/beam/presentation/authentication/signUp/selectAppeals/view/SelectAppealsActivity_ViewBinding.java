/*
 * Connects the activity's annotated fields and click handlers to views in its layout, and undoes
 * this in unbind. The constructor looks up each view by id under the given root, assigns the
 * fields, and installs debouncing click listeners that call onSkipClick and backClick. unbind
 * clears the fields and listeners and may run only once.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.CircularImageViewProgress;

public class SelectAppealsActivity_ViewBinding implements Unbinder {
  private SelectAppealsActivity target;

  private View tvSkipView;

  private View imgBackView;

  @UiThread
  public SelectAppealsActivity_ViewBinding(SelectAppealsActivity target) {
    // Uses the window's decor view as the root, so ids are searched across the whole activity
    // window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectAppealsActivity_ViewBinding(final SelectAppealsActivity target, View source) {
    this.target = target;

    View view;
    target.circularImageViewProgress = Utils.findRequiredViewAsType(source, R.id.circle_image_with_progress, "field 'circularImageViewProgress'", CircularImageViewProgress.class);
    view = Utils.findRequiredView(source, R.id.tv_skip, "field 'skipTextView' and method 'onSkipClick'");
    target.skipTextView = Utils.castView(view, R.id.tv_skip, "field 'skipTextView'", TextView.class);
    // The skip view is also kept here so unbind can still remove its listener after the activity's
    // field has been nulled.
    tvSkipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onSkipClick();
      }
    });
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_appeals_or_interests_title, "field 'titleTextView'", TextView.class);
    target.fragmentContainer = Utils.findRequiredView(source, R.id.fragment_container, "field 'fragmentContainer'");
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    imgBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectAppealsActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.circularImageViewProgress = null;
    target.skipTextView = null;
    target.titleTextView = null;
    target.fragmentContainer = null;

    // Removing the listeners drops the references to the activity that their anonymous classes
    // hold.
    tvSkipView.setOnClickListener(null);
    tvSkipView = null;
    imgBackView.setOnClickListener(null);
    imgBackView = null;
  }
}
