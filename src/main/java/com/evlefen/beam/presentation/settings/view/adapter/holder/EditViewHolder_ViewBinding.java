/*
 * Binds the bio field, title, save bar and layout of an EditViewHolder by id, and forwards every
 * text change in the bio field to bioChanged. Taps on the cancel icon and the save text go to
 * cancelClick and saveClick. The TextWatcher is kept in a field so that unbind can remove that
 * exact instance. unbind clears the holder fields, detaches the watcher and both click listeners,
 * and throws if called a second time.
 */
package com.evlefen.beam.presentation.settings.view.adapter.holder;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class EditViewHolder_ViewBinding implements Unbinder {
  private EditViewHolder target;

  private View view2131296503;

  private TextWatcher view2131296503TextWatcher;

  private View view2131296617;

  private View view2131297080;

  @UiThread
  public EditViewHolder_ViewBinding(final EditViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edt_bio, "field 'bioEditText' and method 'bioChanged'");
    target.bioEditText = Utils.castView(view, R.id.edt_bio, "field 'bioEditText'", EditText.class);
    view2131296503 = view;
    // Only onTextChanged forwards, and the other two callbacks do nothing. The watcher also fires
    // for setText, so text changes the holder makes itself also reach bioChanged.
    view2131296503TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        target.bioChanged(s);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296503TextWatcher);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    target.saveButton = Utils.findRequiredView(source, R.id.rl_save_button, "field 'saveButton'");
    target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.mainEditLayout, "field 'edittextLayout'", RelativeLayout.class);
    // img_cancel and tv_save_changes are click sources only, since the holder has no fields for
    // them.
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
    EditViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.bioEditText = null;
    target.titleTextView = null;
    target.saveButton = null;
    target.edittextLayout = null;

    ((TextView) view2131296503).removeTextChangedListener(view2131296503TextWatcher);
    // The watcher is nulled only after the removal above, which needs this exact instance to find
    // it. Without that removal, later edits to the view would still call into the unbound holder.
    view2131296503TextWatcher = null;
    view2131296503 = null;
    // Both click listeners are cleared the same way, so neither view keeps the holder reachable.
    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
  }
}
