/*
 * Ties SearchActivity's seven view fields and five click handlers to the views found by id under
 * the source view, and unbind undoes both. Each click goes through a DebouncingOnClickListener,
 * which drops further clicks until its posted re-enable runs. Construction fails with
 * IllegalStateException, naming the field or method, when an id is missing or a view has the wrong
 * type.
 */
package com.evlefen.beam.presentation.search.http.presentation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SearchActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a second unbind is detected.
   */
  private SearchActivity target;

  /**
   * The five view fields hold the views that got click listeners, so unbind can remove them.
   */
  private View view2131297144;

  private View view2131296749;

  private View view2131296790;

  private View view2131296882;

  private View view2131296385;

  @UiThread
  public SearchActivity_ViewBinding(SearchActivity target) {
    // Uses the window's decor view as the source, so the ids are searched across the whole
    // activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SearchActivity_ViewBinding(final SearchActivity target, View source) {
    this.target = target;

    View view;
    // Throws when R.id.seach is absent or is not a TextView.
    target.mSearch = Utils.findRequiredViewAsType(source, R.id.seach, "field 'mSearch'", TextView.class);
    target.mImageView = Utils.findRequiredViewAsType(source, R.id.img, "field 'mImageView'", ImageView.class);
    // next and prev each fill a field and get a click handler from the same view.
    view = Utils.findRequiredView(source, R.id.next, "field 'mNextBtn' and method 'onNextClick'");
    target.mNextBtn = Utils.castView(view, R.id.next, "field 'mNextBtn'", Button.class);
    view2131296749 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onNextClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.prev, "field 'mPrevBtn' and method 'onPreviousClick'");
    target.mPrevBtn = Utils.castView(view, R.id.prev, "field 'mPrevBtn'", Button.class);
    view2131296790 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPreviousClick();
      }
    });
    target.mNavigationContainer = Utils.findRequiredViewAsType(source, R.id.navigationContainer, "field 'mNavigationContainer'", RelativeLayout.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progress, "field 'mProgressBar'", ProgressBar.class);
    target.mNoBg = Utils.findRequiredViewAsType(source, R.id.no_bg, "field 'mNoBg'", AppCompatCheckBox.class);
    // searchButton gets only a handler, which passes the clicked view on to onClick.
    view = Utils.findRequiredView(source, R.id.searchButton, "method 'onClick'");
    view2131296882 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancelButton, "method 'onCancelClick'");
    view2131296385 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.use, "method 'onUseClick'");
    view2131297144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUseClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchActivity target = this.target;
    // Calling unbind a second time throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields become null, which the null checks in hideProgress and updateItemsUI
    // accept.
    target.mSearch = null;
    target.mImageView = null;
    target.mNextBtn = null;
    target.mPrevBtn = null;
    target.mNavigationContainer = null;
    target.mProgressBar = null;
    target.mNoBg = null;

    // Removing each listener stops a later click from reaching the activity.
    view2131296749.setOnClickListener(null);
    view2131296749 = null;
    view2131296790.setOnClickListener(null);
    view2131296790 = null;
    view2131296882.setOnClickListener(null);
    view2131296882 = null;
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131297144.setOnClickListener(null);
    view2131297144 = null;
  }
}
