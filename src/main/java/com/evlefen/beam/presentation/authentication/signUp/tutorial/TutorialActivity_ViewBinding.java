/*
 * Binds TutorialActivity's pager, action label and indicator fields from a root view and sends
 * clicks on the label to actionClick through a debouncing listener. Each lookup throws if its id
 * is missing or the view has the wrong type, so the layout must hold all three ids. unbind nulls
 * the fields, removes the click listener, and throws if called a second time.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

import me.relex.circleindicator.CircleIndicator;

public class TutorialActivity_ViewBinding implements Unbinder {
  private TutorialActivity target;

  /**
   * Kept only so unbind can remove the click listener from the action label.
   */
  private View view2131297008;

  @UiThread
  public TutorialActivity_ViewBinding(TutorialActivity target) {
    // Uses the window's decor view as the root, so the activity's content view must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TutorialActivity_ViewBinding(final TutorialActivity target, View source) {
    this.target = target;

    View view;
    target.tutorialViewPager = Utils.findRequiredViewAsType(source, R.id.vp_tutorial, "field 'tutorialViewPager'", ViewPager.class);
    // One lookup serves both the actionTextView field and the actionClick handler.
    view = Utils.findRequiredView(source, R.id.tv_action, "field 'actionTextView' and method 'actionClick'");
    target.actionTextView = Utils.castView(view, R.id.tv_action, "field 'actionTextView'", TextView.class);
    view2131297008 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.actionClick();
      }
    });
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.indicator, "field 'circleIndicator'", CircleIndicator.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialActivity target = this.target;
    // The target field doubles as the bound flag: the first unbind sets it to null, so a second
    // call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialViewPager = null;
    target.actionTextView = null;
    target.circleIndicator = null;

    // Clearing the listener drops the anonymous class's reference to the activity.
    view2131297008.setOnClickListener(null);
    view2131297008 = null;
  }
}
