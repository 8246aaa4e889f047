/*
 * Butter Knife binding for AllLikesFragment. The constructor looks up the four annotated views in
 * the inflated layout and fails if any of them is missing. It wires the checkbox's checked-change
 * listener to likeChange and the back image's click to backClick. The two views that carry
 * listeners are kept so that unbind can detach the listeners and clear every bound field.
 */
package com.evlefen.beam.presentation.allLikes.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.CheckBox;

public class AllLikesFragment_ViewBinding implements Unbinder {
  private AllLikesFragment target;

  /**
   * Holds the checkbox view so unbind can remove its checked-change listener.
   */
  private View view2131296420;

  /**
   * Holds the back image view so unbind can remove its click listener.
   */
  private View view2131296609;

  @UiThread
  public AllLikesFragment_ViewBinding(final AllLikesFragment target, View source) {
    this.target = target;

    View view;
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    target.likesRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_all_likes, "field 'likesRecyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.swp_layout, "field 'refreshLayout'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.cb_likes, "field 'likeCheckbox' and method 'likeChange'");
    // castView checks that the view is the app's CheckBox. The same view is then cast to
    // CompoundButton for the listener, so that CheckBox has to be a CompoundButton or a
    // ClassCastException follows.
    target.likeCheckbox = Utils.castView(view, R.id.cb_likes, "field 'likeCheckbox'", CheckBox.class);
    view2131296420 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.likeChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view2131296609 = view;
    // DebouncingOnClickListener drops clicks that arrive before the previous click has finished
    // being handled, so a fast double tap calls backClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AllLikesFragment target = this.target;
    // Unbinding runs at most once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.likesRecyclerView = null;
    target.refreshLayout = null;
    target.likeCheckbox = null;

    ((CompoundButton) view2131296420).setOnCheckedChangeListener(null);
    view2131296420 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
