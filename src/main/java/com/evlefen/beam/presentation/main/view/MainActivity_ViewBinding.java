/*
 * Binds MainActivity's view pager and tab layout by id, looking them up in the window's decor view
 * unless another root view is given. unbind clears both fields again.
 */
package com.evlefen.beam.presentation.main.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.NonSwipableViewPager;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, naming the
    // field in the message.
    target.mainViewPager = Utils.findRequiredViewAsType(source, R.id.vp_main, "field 'mainViewPager'", NonSwipableViewPager.class);
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    // unbind may run only once; a second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mainViewPager = null;
    target.tabLayout = null;
  }
}
