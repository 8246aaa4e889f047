/*
 * Binds TutorialPage's image view and two text views from the given root view. Each lookup fails
 * fast if its id is missing or has the wrong type. unbind nulls the three fields and throws if
 * called twice.
 */
package com.evlefen.beam.presentation.authentication.signUp.tutorial;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class TutorialPage_ViewBinding implements Unbinder {
  private TutorialPage target;

  @UiThread
  public TutorialPage_ViewBinding(TutorialPage target, View source) {
    this.target = target;

    target.tutorialPageImageView = Utils.findRequiredViewAsType(source, R.id.img_page, "field 'tutorialPageImageView'", ImageView.class);
    target.pageTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_page_title, "field 'pageTitleTextView'", TextView.class);
    target.pageSubTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_page_sub_title, "field 'pageSubTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TutorialPage target = this.target;
    // A null target means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tutorialPageImageView = null;
    target.pageTitleTextView = null;
    target.pageSubTitleTextView = null;
  }
}
