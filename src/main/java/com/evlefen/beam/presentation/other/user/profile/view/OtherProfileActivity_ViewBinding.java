/*
 * Binds OtherProfileActivity's view fields to views found under a source view, and wires click
 * listeners for settings, beam stream, follow and back to the activity's handlers. The
 * one-argument constructor uses the window's decor view as the source. Each clicked view is kept
 * in its own field so that unbind can detach its listener. unbind then clears both the activity's
 * fields and those listeners.
 */
package com.evlefen.beam.presentation.other.user.profile.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class OtherProfileActivity_ViewBinding implements Unbinder {
  private OtherProfileActivity target;

  private View view2131296644;

  private View view2131296612;

  private View view2131297055;

  private View view2131296609;

  @UiThread
  public OtherProfileActivity_ViewBinding(OtherProfileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OtherProfileActivity_ViewBinding(final OtherProfileActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is missing from the source, and the description string
    // names the field or method in that error.
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    view = Utils.findRequiredView(source, R.id.img_settings, "field 'imgSetting' and method 'onSettingClick'");
    target.imgSetting = Utils.castView(view, R.id.img_settings, "field 'imgSetting'", ImageView.class);
    view2131296644 = view;
    // The debouncing listener drops a click that arrives right after another, so the handler runs
    // once per quick burst of taps.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSettingClick();
      }
    });
    target.imgUserAva = Utils.findRequiredViewAsType(source, R.id.img_user_ava, "field 'imgUserAva'", ImageView.class);
    target.tvUsername = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUsername'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    target.ivBeam = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'ivBeam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_beam_stream, "field 'ivBeamStream' and method 'onBeamStreamClick'");
    target.ivBeamStream = Utils.castView(view, R.id.img_beam_stream, "field 'ivBeamStream'", ImageView.class);
    view2131296612 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBeamStreamClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_is_follow, "field 'tvIsFollow' and method 'onFollowClick'");
    target.tvIsFollow = Utils.castView(view, R.id.tv_is_follow, "field 'tvIsFollow'", TextView.class);
    view2131297055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowClick();
      }
    });
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager_other_profile, "field 'viewPager'", ViewPager.class);
    // img_back has no field in the activity; only its view is kept here so its listener can be
    // removed.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'onBack'");
    view2131296609 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBack();
      }
    });
  }

  /**
   * Can run only once: target is nulled first, so a second call throws "Bindings already cleared."
   * Clearing the fields drops the activity's view references, and removing the listeners stops the
   * views from calling back into it.
   */
  @Override
  @CallSuper
  public void unbind() {
    OtherProfileActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    this.target = null;

    target.root = null;
    target.imgSetting = null;
    target.imgUserAva = null;
    target.tvUsername = null;
    target.tvDescription = null;
    target.ivBeam = null;
    target.ivBeamStream = null;
    target.tvIsFollow = null;
    target.tabLayout = null;
    target.viewPager = null;

    view2131296644.setOnClickListener(null);
    view2131296644 = null;
    view2131296612.setOnClickListener(null);
    view2131296612 = null;
    view2131297055.setOnClickListener(null);
    view2131297055 = null;
    view2131296609.setOnClickListener(null);
    view2131296609 = null;
  }
}
