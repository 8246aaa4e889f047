/*
 * Connects a PanicActivity to its layout by finding each required view under the source view,
 * storing typed references in the activity's fields, and attaching listeners that pass switch
 * toggles and debounced clicks to the activity's handler methods. The views that carry listeners
 * are also kept in this object's own fields so that unbind can detach those listeners later.
 * Lookups fail on ids that are not present, so binding needs the activity's content view to be in
 * place. unbind may run only once.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class PanicActivity_ViewBinding implements Unbinder {
  private PanicActivity target;

  private View view7f080046;

  private View view7f080049;

  private View view7f0800bb;

  private View view7f0800c2;

  @UiThread
  public PanicActivity_ViewBinding(PanicActivity target) {
    // With no source given, the window's decor view becomes the search root, so any id in the
    // activity's content can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PanicActivity_ViewBinding(final PanicActivity target, View source) {
    this.target = target;

    View view;
    target.recipientsRecyclerView = Utils.findRequiredViewAsType(source, R.id.rcv_recipients, "field 'recipientsRecyclerView'", RecyclerView.class);
    // The view is found as a plain View first because the same reference is both cast into the
    // activity's field and kept here for removing the checked-change listener in unbind.
    view = Utils.findRequiredView(source, R.id.sw_enable_panic, "field 'enablePanicSwitch' and method 'enablePanicChange'");
    target.enablePanicSwitch = Utils.castView(view, R.id.sw_enable_panic, "field 'enablePanicSwitch'", SwitchCompat.class);
    view7f080046 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        // Only the new checked state is passed on, and the button argument is dropped.
        target.enablePanicChange(p1);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_confirm_flash, "field 'confirmFlashSwitch' and method 'enableFlashingChange'");
    target.confirmFlashSwitch = Utils.castView(view, R.id.sw_confirm_flash, "field 'confirmFlashSwitch'", SwitchCompat.class);
    view7f080049 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton p0, boolean p1) {
        target.enableFlashingChange(p1);
      }
    });
    target.fromEditText = Utils.findRequiredViewAsType(source, R.id.edt_from, "field 'fromEditText'", EditText.class);
    target.messageEditText = Utils.findRequiredViewAsType(source, R.id.edt_message, "field 'messageEditText'", EditText.class);
    // The back image has no field on the activity and is looked up only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.img_back, "method 'backClick'");
    view7f0800c2 = view;
    // The debouncing listener swallows rapid repeat taps, so backClick is not run several times
    // for one burst of clicks.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.backClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'saveClick'");
    view7f0800bb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PanicActivity target = this.target;
    // A second call finds the target already cleared and throws, which makes each binding
    // single-use.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the activity's view fields drops its references to the layout's views.
    target.recipientsRecyclerView = null;
    target.enablePanicSwitch = null;
    target.confirmFlashSwitch = null;
    target.fromEditText = null;
    target.messageEditText = null;

    ((CompoundButton) view7f080046).setOnCheckedChangeListener(null);
    view7f080046 = null;
    ((CompoundButton) view7f080049).setOnCheckedChangeListener(null);
    view7f080049 = null;
    // The listeners are removed so that these views no longer hold anonymous listeners that
    // reference the old target activity.
    view7f0800c2.setOnClickListener(null);
    view7f0800c2 = null;
    view7f0800bb.setOnClickListener(null);
    view7f0800bb = null;
  }
}
