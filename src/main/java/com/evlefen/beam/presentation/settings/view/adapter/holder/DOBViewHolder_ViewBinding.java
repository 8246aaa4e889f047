/*
 * Binds the title, date and save bar views of a DOBViewHolder by id, and routes taps on three
 * views: the date goes to itemClick, the cancel icon to cancelClick and the save text to
 * saveClick. The cancel and save views are kept only as listener sources and are not stored in the
 * holder. unbind clears the fields and all three listeners, and it throws if called again.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class DOBViewHolder_ViewBinding implements Unbinder {
  private DOBViewHolder target;

  private View view2131297038;

  private View view2131296617;

  private View view2131297080;

  @UiThread
  public DOBViewHolder_ViewBinding(final DOBViewHolder target, View source) {
    this.target = target;

    View view;
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // The date view is both the displayed field and the picker trigger, so one lookup feeds both.
    view = Utils.findRequiredView(source, R.id.tv_date, "field 'dateTextView' and method 'itemClick'");
    target.dateTextView = Utils.castView(view, R.id.tv_date, "field 'dateTextView'", TextView.class);
    view2131297038 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.itemClick();
      }
    });
    target.saveButton = Utils.findRequiredView(source, R.id.rl_save_button, "field 'saveButton'");
    // The description names only the method because the holder has no field for img_cancel.
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'cancelClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_changes, "method 'saveClick'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DOBViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTextView = null;
    target.dateTextView = null;
    target.saveButton = null;

    // Each of the three click sources drops its listener, so none of them keeps the unbound holder
    // reachable.
    view2131297038.setOnClickListener(null);
    view2131297038 = null;
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
  }
}
