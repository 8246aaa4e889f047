/*
 * Binds SlideShowViewHolder's slideShowView field to the R.id.slide_show view under the given
 * source and makes a tap on that view call onSlideShowClick. unbind undoes both, and calling it
 * twice throws.
 */
package com.evlefen.beam.presentation.profile.presentation.view.list.beams.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.SlideShowView;

public class SlideShowViewHolder_ViewBinding implements Unbinder {
  private SlideShowViewHolder target;

  /**
   * Keeps the clicked view so unbind can remove its listener.
   */
  private View view2131296911;

  @UiThread
  public SlideShowViewHolder_ViewBinding(final SlideShowViewHolder target, View source) {
    this.target = target;

    View view;
    // Throws IllegalStateException, naming the field and method, when the id is absent or the view
    // is not a SlideShowView.
    view = Utils.findRequiredView(source, R.id.slide_show, "field 'slideShowView' and method 'onSlideShowClick'");
    target.slideShowView = Utils.castView(view, R.id.slide_show, "field 'slideShowView'", SlideShowView.class);
    view2131296911 = view;
    // DebouncingOnClickListener drops further clicks on any such listener until its posted
    // re-enable runs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSlideShowClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideShowViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slideShowView = null;

    view2131296911.setOnClickListener(null);
    view2131296911 = null;
  }
}
