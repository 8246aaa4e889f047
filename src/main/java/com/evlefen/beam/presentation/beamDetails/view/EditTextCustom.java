/*
 * An edit field that adjusts its selection before each touch is handled. With no selection it puts
 * the cursor at the end, and when a range is selected a finger-down resets the text to drop that
 * range.
 */
package com.evlefen.beam.presentation.beamDetails.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.Selection;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class EditTextCustom extends AppCompatEditText {

    public EditTextCustom(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EditTextCustom(Context context) {
        super(context);
    }

    public EditTextCustom(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        final int start = getSelectionStart();
        final int end = getSelectionEnd();

        if (start < 0 || end < 0) {
            Selection.setSelection(getText(), getText().length());
        } else {
            if (start != end) {
                if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
                    Editable text = getText();
                    // Setting null and then the saved Editable keeps the content but clears the
                    // range, so a selection from 2 to 5 is gone before the tap is handled.
                    setText(null);
                    setText(text);
                }
            }
        }
        return super.dispatchTouchEvent(event);
    }
}
