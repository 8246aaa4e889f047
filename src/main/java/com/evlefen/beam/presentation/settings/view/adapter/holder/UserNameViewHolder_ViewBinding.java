/*
 * Connects a UserNameViewHolder to its item view. The username field gets three hooks: clicks go
 * to onClickAndSetEditable, focus changes go to onFocusChanged, and each text change goes to
 * usernameChanged through a TextWatcher that only fills in onTextChanged. The cancel and save
 * views get click handlers that call cancelClick and saveClick. The title, save-button and layout
 * views are assigned to the holder's fields. unbind clears the fields, removes each listener from
 * the stored views and can run only once.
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

public class UserNameViewHolder_ViewBinding implements Unbinder {
  private UserNameViewHolder target;

  private View view2131296617;

  private View view2131296513;

  private TextWatcher view2131296513TextWatcher;

  private View view2131297080;

  @UiThread
  public UserNameViewHolder_ViewBinding(final UserNameViewHolder target, View source) {
    this.target = target;

    View view;
    // One lookup serves the field and three handlers, so a missing or wrongly typed view fails
    // here with a message that names all of them.
    view = Utils.findRequiredView(source, R.id.edt_username, "field 'userNameEditText', method 'onClickAndSetEditable', method 'onFocusChanged', and method 'usernameChanged'");
    target.userNameEditText = Utils.castView(view, R.id.edt_username, "field 'userNameEditText'", EditText.class);
    view2131296513 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClickAndSetEditable();
      }
    });
    view.setOnFocusChangeListener(new View.OnFocusChangeListener() {
      @Override
      public void onFocusChange(View focused, boolean hasFocus) {
        target.onFocusChanged(hasFocus);
      }
    });
    // The watcher is kept in a field because removeTextChangedListener needs the same instance
    // that was added.
    view2131296513TextWatcher = new TextWatcher() {
      @Override
      public void onTextChanged(CharSequence text, int start, int before, int count) {
        // This runs on every edit, including the setText calls in setValue and cancelClick, so
        // usernameChanged sees text set by code as well as typed text.
        target.usernameChanged(text);
      }

      @Override
      public void beforeTextChanged(CharSequence text, int start, int count, int after) {
      }

      @Override
      public void afterTextChanged(Editable editable) {
      }
    };
    ((TextView) view).addTextChangedListener(view2131296513TextWatcher);
    target.titleTextView = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'titleTextView'", TextView.class);
    // saveButton is declared as a plain View, so no cast or type check applies to it.
    target.saveButton = Utils.findRequiredView(source, R.id.rl_save_button, "field 'saveButton'");
    target.edittextLayout = Utils.findRequiredViewAsType(source, R.id.mainEditLayout, "field 'edittextLayout'", RelativeLayout.class);
    // img_cancel and tv_save_changes only carry click handlers, so their views are stored only so
    // that unbind can detach them.
    view = Utils.findRequiredView(source, R.id.img_cancel, "method 'cancelClick'");
    view2131296617 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.cancelClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save_changes, "method 'saveClick'");
    view2131297080 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.saveClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    UserNameViewHolder target = this.target;
    // A second call throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.userNameEditText = null;
    target.titleTextView = null;
    target.saveButton = null;
    target.edittextLayout = null;

    // Each listener is removed from the exact view and watcher instance that were stored at bind
    // time. After that, input on the recycled item view no longer reaches the holder.
    view2131296513.setOnClickListener(null);
    view2131296513.setOnFocusChangeListener(null);
    ((TextView) view2131296513).removeTextChangedListener(view2131296513TextWatcher);
    view2131296513TextWatcher = null;
    view2131296513 = null;

    view2131296617.setOnClickListener(null);
    view2131296617 = null;
    view2131297080.setOnClickListener(null);
    view2131297080 = null;
  }
}
