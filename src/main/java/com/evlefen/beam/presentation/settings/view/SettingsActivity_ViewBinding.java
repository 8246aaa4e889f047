/*
 * Connects SettingsActivity's view fields and click handlers to widgets in its layout, and undoes
 * this in unbind(). The constructor looks up each id under a source view, checks the view's type,
 * and stores it on the activity. For clickable ids it attaches a debouncing listener and keeps the
 * view in a private field so unbind() can detach it later. unbind() nulls every bound activity
 * field and removes every listener. It works only once, because a second call finds target already
 * null and throws.
 */
package com.evlefen.beam.presentation.settings.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Kept so unbind() can clear the activity's fields. Null means the bindings have been cleared.
   */
  private SettingsActivity target;

  /**
   * Each view7f... field holds one view that received a click listener, so unbind() can remove
   * that listener. Each is set in the constructor right after its lookup and is nulled in
   * unbind().
   */
  private View view7f090314;

  private View view7f09034a;

  private View view7f090172;

  private View view7f090161;

  private View view7f090062;

  private View view7f090066;

  private View view7f090327;

  private View view7f09005e;

  private View view7f09030f;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches from the activity window's decor view, so the ids are found only after the
    // activity's content layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is absent under source or the view is not of the given
    // class. The quoted text names the field in that error.
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", NestedScrollView.class);
    target.brightnessSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_brightness, "field 'brightnessSeekBar'", SeekBar.class);
    target.dimSeekBar = Utils.findRequiredViewAsType(source, R.id.sb_dim_value, "field 'dimSeekBar'", SeekBar.class);
    target.batteryLevelProgress = Utils.findRequiredViewAsType(source, R.id.pb_battery_level, "field 'batteryLevelProgress'", ProgressBar.class);
    target.batteryLevelTextView = Utils.findRequiredViewAsType(source, R.id.tv_battery_level, "field 'batteryLevelTextView'", TextView.class);
    target.brightnessTextView = Utils.findRequiredViewAsType(source, R.id.tv_brightness_percents, "field 'brightnessTextView'", TextView.class);
    target.dimValueTextView = Utils.findRequiredViewAsType(source, R.id.tv_dim_value, "field 'dimValueTextView'", TextView.class);
    target.userSettingsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_user_data, "field 'userSettingsRecyclerView'", RecyclerView.class);
    // These two containers are looked up without a type check, so any View subclass fits their
    // fields.
    target.buttonsContainer = Utils.findRequiredView(source, R.id.ly_buttons, "field 'buttonsContainer'");
    target.settingsContainer = Utils.findRequiredView(source, R.id.ly_settings, "field 'settingsContainer'");
    target.autoAdjustCheckBox = Utils.findRequiredViewAsType(source, R.id.cb_auto_brightness, "field 'autoAdjustCheckBox'", CheckBox.class);
    target.connectingToDeviceLayout = Utils.findRequiredViewAsType(source, R.id.rl_connecting_to_device, "field 'connectingToDeviceLayout'", RelativeLayout.class);
    target.connectionLostLayout = Utils.findRequiredViewAsType(source, R.id.rl_device_connection_lost, "field 'connectionLostLayout'", LinearLayout.class);
    target.waitTillConnectLayout = Utils.findRequiredViewAsType(source, R.id.rl_wait_till_connect, "field 'waitTillConnectLayout'", LinearLayout.class);
    target.lastBeamImageView = Utils.findRequiredViewAsType(source, R.id.img_device, "field 'lastBeamImageView'", ImageView.class);
    target.dimeRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_dim, "field 'dimeRadioGroup'", RadioGroup.class);
    target.turnOffRadioGroup = Utils.findRequiredViewAsType(source, R.id.rg_turn_off, "field 'turnOffRadioGroup'", RadioGroup.class);
    target.deviceNameTextView = Utils.findRequiredViewAsType(source, R.id.tv_beam_name, "field 'deviceNameTextView'", TextView.class);
    target.buildInfoTextView = Utils.findRequiredViewAsType(source, R.id.tv_build_number, "field 'buildInfoTextView'", TextView.class);
    // Looked up once for two uses: a field (castView checks it is a TextView) and a click source.
    // The message names both, so a missing id reports both.
    view = Utils.findRequiredView(source, R.id.tv_erase_device, "field 'tvBtnEraseDevice' and method 'eraseDeviceClick'");
    target.tvBtnEraseDevice = Utils.castView(view, R.id.tv_erase_device, "field 'tvBtnEraseDevice'", TextView.class);
    view7f090314 = view;
    // Butterknife's debouncing listener ignores a click that arrives before its reset has run on
    // the main thread, so a fast double tap calls eraseDeviceClick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.eraseDeviceClick();
      }
    });
    // tv_unpair_beam calls unPairDeviceClick. tv_no_device_unpair, further down, calls a separate
    // unpair() method.
    view = Utils.findRequiredView(source, R.id.tv_unpair_beam, "field 'unpairBtn' and method 'unPairDeviceClick'");
    target.unpairBtn = Utils.castView(view, R.id.tv_unpair_beam, "field 'unpairBtn'", TextView.class);
    view7f09034a = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unPairDeviceClick();
      }
    });
    // From here on, ids are bound only for clicks and have no field on the activity. The private
    // view7f... fields are their only references.
    view = Utils.findRequiredView(source, R.id.img_help, "method 'helpClick'");
    view7f090172 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.helpClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view7f090161 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_pair_beam, "method 'pairDeviceClick'");
    view7f090062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.pairDeviceClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_purchase_beam, "method 'purchaseClick'");
    view7f090066 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.purchaseClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_no_device_unpair, "method 'unpair'");
    view7f090327 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.unpair();
      }
    });
    // Log out and delete account use the same pattern: a required lookup, a saved reference, then
    // a debounced call to the activity method.
    view = Utils.findRequiredView(source, R.id.btn_log_out, "method 'logOutClick'");
    view7f09005e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.logOutClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete_account, "method 'deleteAccountClick'");
    view7f09030f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.deleteAccountClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsActivity target = this.target;
    // Stops a second unbind() from running on fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared before the fields below, so a second call fails at the check above instead
    // of repeating the work.
    this.target = null;

    // After this point, activity code that reads any of these fields gets null. Any such access
    // after unbind() throws a NullPointerException.
    target.scrollView = null;
    target.brightnessSeekBar = null;
    target.dimSeekBar = null;
    target.batteryLevelProgress = null;
    target.batteryLevelTextView = null;
    target.brightnessTextView = null;
    target.dimValueTextView = null;
    target.userSettingsRecyclerView = null;
    target.buttonsContainer = null;
    target.settingsContainer = null;
    target.autoAdjustCheckBox = null;
    target.connectingToDeviceLayout = null;
    target.connectionLostLayout = null;
    target.waitTillConnectLayout = null;
    target.lastBeamImageView = null;
    target.dimeRadioGroup = null;
    target.turnOffRadioGroup = null;
    target.deviceNameTextView = null;
    target.buildInfoTextView = null;
    target.tvBtnEraseDevice = null;
    target.unpairBtn = null;

    // Each listener is removed before its reference is dropped. Otherwise the view would keep an
    // anonymous listener that still holds the activity.
    view7f090314.setOnClickListener(null);
    view7f090314 = null;
    view7f09034a.setOnClickListener(null);
    view7f09034a = null;
    view7f090172.setOnClickListener(null);
    view7f090172 = null;
    view7f090161.setOnClickListener(null);
    view7f090161 = null;
    view7f090062.setOnClickListener(null);
    view7f090062 = null;
    view7f090066.setOnClickListener(null);
    view7f090066 = null;
    view7f090327.setOnClickListener(null);
    view7f090327 = null;
    view7f09005e.setOnClickListener(null);
    view7f09005e = null;
    view7f09030f.setOnClickListener(null);
    view7f09030f = null;
  }
}
