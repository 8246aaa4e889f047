/*
 * Wires InterestViewHolder to its layout. The constructor looks up the three required views by id,
 * casts them into the holder's fields and routes clicks on the image to interestItemClick through
 * a debouncing listener. unbind reverses this by nulling the fields and removing the listener, and
 * it may run only once.
 */
package com.evlefen.beam.presentation.authentication.signUp.selectAppeals.interests.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class InterestViewHolder_ViewBinding implements Unbinder {
  private InterestViewHolder target;

  /**
   * Kept so that unbind can detach the click listener from the same view.
   */
  private View imgInterestView;

  @UiThread
  public InterestViewHolder_ViewBinding(final InterestViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.img_interest, "field 'categoryImageView' and method 'interestItemClick'");
    target.categoryImageView = Utils.castView(view, R.id.img_interest, "field 'categoryImageView'", ImageView.class);
    imgInterestView = view;
    // The debouncing listener drops rapid repeat clicks, so a double tap does not toggle the
    // selection twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.interestItemClick();
      }
    });
    target.overlayImageView = Utils.findRequiredViewAsType(source, R.id.img_puprle_overlay, "field 'overlayImageView'", ImageView.class);
    target.categoryTitleTextView = Utils.findRequiredViewAsType(source, R.id.tv_interest_name, "field 'categoryTitleTextView'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    InterestViewHolder target = this.target;
    // A second unbind fails here because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.categoryImageView = null;
    target.overlayImageView = null;
    target.categoryTitleTextView = null;

    imgInterestView.setOnClickListener(null);
    imgInterestView = null;
  }
}
