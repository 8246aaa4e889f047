/*
 * Connects RemoveBeamActivity's layout to its fields and handlers. The constructor looks up each
 * required view by id, stores it in the matching activity field, and attaches a listener that
 * forwards to the activity's annotated method. The three switches report checked changes to their
 * handlers. The delete and cancel buttons get click listeners that suppress rapid repeat clicks.
 * unbind clears the activity fields and detaches every listener; a second call throws.
 */
package com.evlefen.beam.presentation.beamDetails.removeContent.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.AppCompatButton;
import android.support.v7.widget.SwitchCompat;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class RemoveBeamActivity_ViewBinding implements Unbinder {
  private RemoveBeamActivity target;

  /**
   * Each of these fields keeps a view that received a listener, so unbind can detach it later.
   */
  private View view2131296944;

  private View view2131296943;

  private View view2131296945;

  private View view2131296334;

  private View view2131296332;

  @UiThread
  public RemoveBeamActivity_ViewBinding(RemoveBeamActivity target) {
    // Uses the window's decor view as the search root, so any view in the activity's layout can be
    // found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemoveBeamActivity_ViewBinding(final RemoveBeamActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails with this description when the id is absent, naming both the field
    // and the handler that depend on it.
    view = Utils.findRequiredView(source, R.id.sw_remove_from_library, "field 'removeFromLibrary' and method 'removeFromLibraryChanged'");
    target.removeFromLibrary = Utils.castView(view, R.id.sw_remove_from_library, "field 'removeFromLibrary'", SwitchCompat.class);
    view2131296944 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.removeFromLibraryChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_remove_from_device, "field 'removeFromDevice' and method 'removeFromDeviceChanged'");
    target.removeFromDevice = Utils.castView(view, R.id.sw_remove_from_device, "field 'removeFromDevice'", SwitchCompat.class);
    view2131296943 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.removeFromDeviceChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sw_remove_from_library_and_device, "field 'removeFromLibraryAndDevice' and method 'removeFromLibraryAndDeviceChanged'");
    target.removeFromLibraryAndDevice = Utils.castView(view, R.id.sw_remove_from_library_and_device, "field 'removeFromLibraryAndDevice'", SwitchCompat.class);
    view2131296945 = view;
    ((CompoundButton) view).setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
      @Override
      public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        target.removeFromLibraryAndDeviceChanged(isChecked);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_delete, "field 'deleteButton' and method 'deleteClick'");
    target.deleteButton = Utils.castView(view, R.id.btn_delete, "field 'deleteButton'", AppCompatButton.class);
    view2131296334 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.deleteClick();
      }
    });
    // This view has no handler, so it is looked up directly as its type and not kept for unbind.
    target.messageTextView = Utils.findRequiredViewAsType(source, R.id.tv_message_dialog_title, "field 'messageTextView'", TextView.class);
    // The cancel button has no field in the activity; only its click handler is wired.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'cancelClick'");
    view2131296332 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cancelClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target first makes any later unbind call hit the IllegalStateException check.
    RemoveBeamActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.removeFromLibrary = null;
    target.removeFromDevice = null;
    target.removeFromLibraryAndDevice = null;
    target.deleteButton = null;
    target.messageTextView = null;

    ((CompoundButton) view2131296944).setOnCheckedChangeListener(null);
    view2131296944 = null;
    ((CompoundButton) view2131296943).setOnCheckedChangeListener(null);
    view2131296943 = null;
    ((CompoundButton) view2131296945).setOnCheckedChangeListener(null);
    view2131296945 = null;
    view2131296334.setOnClickListener(null);
    view2131296334 = null;
    view2131296332.setOnClickListener(null);
    view2131296332 = null;
  }
}
