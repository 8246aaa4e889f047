/*
 * Connects RecipientViewHolder to its row layout. The phone field gets a TextWatcher that passes
 * every text change to numberChanged, the section title is bound as a plain field, and the
 * add-contact image gets a debounced click that calls addContactClick. The watcher and the two
 * listened-to views are stored in fields so that unbind can remove exactly what was added.
 */
package com.evlefen.beam.presentation.panicButton.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.evlefen.beam.R;

public class RecipientViewHolder_ViewBinding implements Unbinder {
  private RecipientViewHolder target;

  private View view7f0800be;

  /**
   * The watcher is kept in a field because removing it requires the same instance that was added.
   */
  private TextWatcher view7f0800be77TextWatcher;

  private View view7f0800b0;

  @UiThread
  public RecipientViewHolder_ViewBinding(final RecipientViewHolder target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.edt_phone_number, "field 'phoneNumberEditText' and method 'numberChanged'");
    target.phoneNumberEditText = Utils.castView(view, R.id.edt_phone_number, "field 'phoneNumberEditText'", EditText.class);
    view7f0800be = view;
    view7f0800be77TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence p0, int p1, int p2, int p3) {
        // This runs on every change, including programmatic setText, and passes the full current
        // text.
        target.numberChanged(p0);
      }

      // The before and after callbacks stay empty, since only onTextChanged is forwarded.
      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable s) {
      }
    };
    ((TextView) view).addTextChangedListener(view7f0800be77TextWatcher);
    target.sectionTitleView = Utils.findRequiredViewAsType(source, R.id.tv_section_title, "field 'sectionTitleView'", TextView.class);
    // The add-contact image has no field on the holder and is found only to attach its click
    // handler.
    view = Utils.findRequiredView(source, R.id.img_add_contact, "method 'addContactClick'");
    view7f0800b0 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addContactClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RecipientViewHolder target = this.target;
    // Unbinding twice throws, because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The holder's view fields are cleared before the listeners are detached.
    target.phoneNumberEditText = null;
    target.sectionTitleView = null;

    ((TextView) view7f0800be).removeTextChangedListener(view7f0800be77TextWatcher);
    view7f0800be77TextWatcher = null;
    view7f0800be = null;
    view7f0800b0.setOnClickListener(null);
    view7f0800b0 = null;
  }
}
