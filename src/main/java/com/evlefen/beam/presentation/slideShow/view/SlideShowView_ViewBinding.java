/*
 * Connects a SlideShowView to its inflated layout. The constructor finds each view by id and
 * assigns it to the matching field. It also attaches click listeners that call clearClick,
 * clockClick, nextClick and onBack, and loads the sec and min strings. The four clicked views are
 * also kept in fields of their own so that unbind can detach their listeners. unbind may run only
 * once; it sets every bound field of the target to null, so the target must not use those views
 * afterward.
 */
package com.evlefen.beam.presentation.slideShow.view;

import android.content.Context;
import android.content.res.Resources;
import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SlideShowView_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a second unbind is detected.
   */
  private SlideShowView target;

  /**
   * This and the next three fields hold the clear, clock, next and back views, in that order, so
   * unbind can remove their listeners.
   */
  private View view2131297029;

  private View view2131296618;

  private View view2131296850;

  private View view2131296609;

  @UiThread
  public SlideShowView_ViewBinding(final SlideShowView target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws IllegalStateException if the id is missing or the view has a
    // different type; the quoted text names the field in that message.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.targetDragRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_drag_and_drop, "field 'targetDragRecyclerView'", RecyclerView.class);
    target.slideShowRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_slide_show, "field 'slideShowRecyclerView'", RecyclerView.class);
    target.gifsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_gif, "field 'gifsRecyclerView'", RecyclerView.class);
    target.donatedBeamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_donated_beams, "field 'donatedBeamsRecyclerView'", RecyclerView.class);
    target.myBeamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_my_beams, "field 'myBeamsRecyclerView'", RecyclerView.class);
    target.beamsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_beams, "field 'beamsRecyclerView'", RecyclerView.class);
    target.clickHereTextView = Utils.findRequiredViewAsType(source, R.id.tv_click_here, "field 'clickHereTextView'", TextView.class);
    // Bound as a plain View, so no type check is made.
    target.myBeamsTop = Utils.findRequiredView(source, R.id.top, "field 'myBeamsTop'");
    // Found as a plain View first, because it is needed both as the typed field and as the view
    // that gets the listener.
    view = Utils.findRequiredView(source, R.id.tv_clear, "field 'clearView' and method 'clearClick'");
    target.clearView = Utils.castView(view, R.id.tv_clear, "field 'clearView'", TextView.class);
    view2131297029 = view;
    // The debouncing listener forwards a tap to clearClick and drops repeat taps that come too
    // quickly after it.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_clock, "field 'clockImageView' and method 'clockClick'");
    // Cast to RelativeLayout, so img_clock must be that type or a subclass of it in the layout;
    // rl_next below has the same requirement.
    target.clockImageView = Utils.castView(view, R.id.img_clock, "field 'clockImageView'", RelativeLayout.class);
    view2131296618 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clockClick();
      }
    });
    target.clockTextView = Utils.findRequiredViewAsType(source, R.id.tv_clock, "field 'clockTextView'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_next, "field 'nextImageView' and method 'nextClick'");
    target.nextImageView = Utils.castView(view, R.id.rl_next, "field 'nextImageView'", RelativeLayout.class);
    view2131296850 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.nextClick();
      }
    });
    target.timeValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_time_value, "field 'timeValueTextView'", TextView.class);
    target.nextVew = Utils.findRequiredViewAsType(source, R.id.tv_next, "field 'nextVew'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_back, "field 'imgBack' and method 'onBack'");
    target.imgBack = Utils.castView(view, R.id.img_back, "field 'imgBack'", ImageView.class);
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });

    // The strings come from the source view's resources, so they follow that context's locale.
    Context context = source.getContext();
    Resources res = context.getResources();
    target.sec = res.getString(R.string.sec);
    target.min = res.getString(R.string.min);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideShowView target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these lets the views be garbage-collected while the target lives on.
    target.tabLayout = null;
    target.targetDragRecyclerView = null;
    target.slideShowRecyclerView = null;
    target.gifsRecyclerView = null;
    target.donatedBeamsRecyclerView = null;
    target.myBeamsRecyclerView = null;
    target.beamsRecyclerView = null;
    target.clickHereTextView = null;
    target.myBeamsTop = null;
    target.clearView = null;
    target.clockImageView = null;
    target.clockTextView = null;
    target.nextImageView = null;
    target.timeValueTextView = null;
    target.nextVew = null;
    target.imgBack = null;

    // Detaching the listeners stops the views from calling back into a target that is no longer
    // bound.
    view2131297029.setOnClickListener(null);
    view2131297029 = null;
    view2131296618.setOnClickListener(null);
    view2131296618 = null;
    view2131296850.setOnClickListener(null);
    view2131296850 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
