/*
 * Binds the views of a profile layout to fields of a ProfileFragment and routes clicks on six of
 * them to the fragment's handler methods. The constructor looks up each view by id in the given
 * root view and casts it to the field's type. For clickable views it also attaches a debouncing
 * listener that calls back into the fragment. Every view that got a listener is also held here, so
 * unbind can detach the listeners after the fragment's fields are cleared. The constructor runs
 * first, and unbind may run only once.
 */
package com.evlefen.beam.presentation.profile.presentation.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;
import com.evlefen.beam.util.view.NonSwipableViewPager;

public class ProfileFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here means the bindings were already
   * released.
   */
  private ProfileFragment target;

  /**
   * Views that carry click listeners, kept only so unbind can remove them; the settings view has
   * no matching fragment field, so this is its only reference here.
   */
  private View followersView;
  private View followingView;
  private View userAvatarView;
  private View beamStreamView;
  private View buyView;
  private View settingsView;

  @UiThread
  public ProfileFragment_ViewBinding(final ProfileFragment target, View source) {
    this.target = target;

    // Each required lookup throws, naming the field from the description string, if the id is
    // absent from the layout, so a layout that drops a view fails here rather than as a later
    // null.
    target.tabLayout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tabLayout'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", NonSwipableViewPager.class);
    View view;
    // A view that is both a field and a click target is found once as a plain View, then cast for
    // the field and reused for the listener.
    view = Utils.findRequiredView(source, R.id.tv_followers, "field 'tvFollowers' and method 'onFollowersClick'");
    target.tvFollowers = Utils.castView(view, R.id.tv_followers, "field 'tvFollowers'", TextView.class);
    followersView = view;
    // The debouncing listener drops extra clicks until the current one is handled, so a double tap
    // calls onFollowersClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowersClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_following, "field 'tvFollowing' and method 'onFollowingClick'");
    target.tvFollowing = Utils.castView(view, R.id.tv_following, "field 'tvFollowing'", TextView.class);
    followingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFollowingClick();
      }
    });
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tvDescription, "field 'tvDescription'", TextView.class);
    view = Utils.findRequiredView(source, R.id.img_user_ava, "field 'ivUserAvatar' and method 'setUserAva'");
    target.ivUserAvatar = Utils.castView(view, R.id.img_user_ava, "field 'ivUserAvatar'", ImageView.class);
    userAvatarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.setUserAva();
      }
    });
    target.ivBeam = Utils.findRequiredViewAsType(source, R.id.img_beam, "field 'ivBeam'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.img_beam_stream, "field 'ivBeamStream' and method 'beamStreamClick'");
    target.ivBeamStream = Utils.castView(view, R.id.img_beam_stream, "field 'ivBeamStream'", ImageView.class);
    beamStreamView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.beamStreamClick();
      }
    });
    target.recViewFollowers = Utils.findRequiredViewAsType(source, R.id.rec_view_followers, "field 'recViewFollowers'", RecyclerView.class);
    target.recViewFollowing = Utils.findRequiredViewAsType(source, R.id.rec_view_following, "field 'recViewFollowing'", RecyclerView.class);
    target.root = Utils.findRequiredView(source, R.id.root, "field 'root'");
    view = Utils.findRequiredView(source, R.id.img_buy, "field 'buyImageView' and method 'buyClick'");
    target.buyImageView = Utils.castView(view, R.id.img_buy, "field 'buyImageView'", ImageView.class);
    buyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.buyClick();
      }
    });
    // Only a click handler is bound here; no fragment field receives the settings view.
    view = Utils.findRequiredView(source, R.id.img_settings, "method 'clickSetting'");
    settingsView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clickSetting();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ProfileFragment target = this.target;
    // A second unbind finds target already null and throws instead of clearing the fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabLayout = null;
    target.viewPager = null;
    target.tvFollowers = null;
    target.tvFollowing = null;
    target.tvUserName = null;
    target.tvDescription = null;
    target.ivUserAvatar = null;
    target.ivBeam = null;
    target.ivBeamStream = null;
    target.recViewFollowers = null;
    target.recViewFollowing = null;
    target.root = null;
    target.buyImageView = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // the fragment.
    followersView.setOnClickListener(null);
    followersView = null;
    followingView.setOnClickListener(null);
    followingView = null;
    userAvatarView.setOnClickListener(null);
    userAvatarView = null;
    beamStreamView.setOnClickListener(null);
    beamStreamView = null;
    buyView.setOnClickListener(null);
    buyView = null;
    settingsView.setOnClickListener(null);
    settingsView = null;
  }
}
