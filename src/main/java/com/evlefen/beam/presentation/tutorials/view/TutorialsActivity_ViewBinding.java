/*
 * Binds a TutorialsActivity's root and carousel fields, and its back and feedback click handlers,
 * to views found under a source view, and undoes all of it in unbind. Each lookup requires its id
 * to exist in the source, so the layout must be inflated before binding; unbind may run only once.
 */
package com.evlefen.beam.presentation.tutorials.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.synnapps.carouselview.CarouselView;

public class TutorialsActivity_ViewBinding implements Unbinder {
  private TutorialsActivity target;

  private View view2131296609;

  private View view2131296643;

  @UiThread
  public TutorialsActivity_ViewBinding(TutorialsActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialsActivity_ViewBinding(final TutorialsActivity target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredViewAsType(source, R.id.tutorial_root, "field 'root'", FrameLayout.class);
    target.carouselView = Utils.findRequiredViewAsType(source, R.id.carousel_view, "field 'carouselView'", CarouselView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    // Kept so unbind can detach this listener later.
    view2131296609 = view;
    // DebouncingOnClickListener ignores rapid repeat clicks before calling the activity's handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_send_feedback, "method 'sendFeedBack'");
    view2131296643 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendFeedBack();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialsActivity target = this.target;
    // A second unbind throws, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.carouselView = null;

    // Clearing the listeners stops the views from holding the activity through these callbacks.
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
    view2131296643.setOnClickListener(null);
    view2131296643 = null;
  }
}
