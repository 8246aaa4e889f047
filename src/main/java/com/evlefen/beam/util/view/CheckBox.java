/*
 * Checkbox that can change its checked state without firing its change listener. It keeps its own
 * reference to the listener set through setOnCheckedChangeListener, so the silent variants can
 * detach the listener, change the state, and put the same listener back.
 */
package com.evlefen.beam.util.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class CheckBox extends AppCompatCheckBox {

  private CompoundButton.OnCheckedChangeListener mListener;

  public CheckBox(Context context) {
    super(context);
  }

  public CheckBox(Context context, AttributeSet attrs) {
    super(context, attrs);
  }

  public CheckBox(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
  }

  @Override
  public void setOnCheckedChangeListener(CompoundButton.OnCheckedChangeListener listener) {
    // Stored here because CompoundButton offers no public getter for its listener.
    mListener = listener;
    super.setOnCheckedChangeListener(listener);
  }

  public void setChecked(boolean checked, boolean notifyListener) {
    // With notifyListener false the listener is null during the change, so no callback fires for
    // it.
    if (!notifyListener) {
      super.setOnCheckedChangeListener(null);
      super.setChecked(checked);
      super.setOnCheckedChangeListener(mListener);
    } else {
      super.setChecked(checked);
    }
  }

  public void toggle(boolean notifyListener) {
    if (!notifyListener) {
      super.setOnCheckedChangeListener(null);
      super.toggle();
      super.setOnCheckedChangeListener(mListener);
    } else {
      super.toggle();
    }
  }

}
