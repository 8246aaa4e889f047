/*
 * Connects FeedFragment to its layout. The constructor looks up each required view, assigns the
 * bound fields and attaches click listeners that forward to buyClick, notificationsClick,
 * logoClick and optionsClick. The four clickable views are kept in fields so unbind can detach
 * their listeners. unbind clears target first, so a second call throws IllegalStateException
 * instead of touching fields it already cleared.
 */
package com.evlefen.beam.presentation.feed.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.MaterialBadgeTextView;

public class FeedFragment_ViewBinding implements Unbinder {
  private FeedFragment target;

  private View view2131296615;

  private View view2131296635;

  private View view2131296632;

  private View view2131296636;

  @UiThread
  public FeedFragment_ViewBinding(final FeedFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from source, and the message names the field,
    // so the layout and the bound fields must match.
    target.root = Utils.findRequiredView(source, R.id.fragment_root, "field 'root'");
    target.emptyMessageTextView = Utils.findRequiredViewAsType(source, R.id.message, "field 'emptyMessageTextView'", TextView.class);
    target.feedRecyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view_feed, "field 'feedRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    // img_buy is both a bound field and a click target, so one lookup serves both and is then cast
    // to ImageView.
    view = Utils.findRequiredView(source, R.id.img_buy, "field 'buyImageView' and method 'buyClick'");
    target.buyImageView = Utils.castView(view, R.id.img_buy, "field 'buyImageView'", ImageView.class);
    view2131296615 = view;
    // DebouncingOnClickListener drops a repeat click that arrives right after one it has just
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick();
      }
    });
    target.campainLogoImageView = Utils.findRequiredViewAsType(source, R.id.img_campain_logo, "field 'campainLogoImageView'", ImageView.class);
    target.tvNotifCount = Utils.findRequiredViewAsType(source, R.id.tv_badge, "field 'tvNotifCount'", MaterialBadgeTextView.class);
    view = Utils.findRequiredView(source, R.id.img_notifications, "method 'notificationsClick'");
    view2131296635 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.notificationsClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_logo, "method 'logoClick'");
    view2131296632 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logoClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_options, "method 'optionsClick'");
    view2131296636 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.optionsClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    FeedFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After unbind these fragment fields are null, so fragment code that may run later, such as
    // hideRefreshing, has to null-check them.
    target.root = null;
    target.emptyMessageTextView = null;
    target.feedRecyclerView = null;
    target.refreshLayout = null;
    target.buyImageView = null;
    target.campainLogoImageView = null;
    target.tvNotifCount = null;

    // Listeners are detached before the stored views are dropped, so the views keep no reference
    // back to the fragment.
    view2131296615.setOnClickListener(null);
    view2131296615 = null;
    view2131296635.setOnClickListener(null);
    view2131296635 = null;
    view2131296632.setOnClickListener(null);
    view2131296632 = null;
    view2131296636.setOnClickListener(null);
    view2131296636 = null;
  }
}
