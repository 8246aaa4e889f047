/*
 * Edit text that lets a listener react to the back key, using onKeyPreIme, which sees the key
 * before the input method does.
 */
package com.evlefen.beam.presentation.newEditor.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.KeyEvent;

/////////  extra custom edittext to handle onBackPressed() from keyboard





public class EditTextWithBackButton extends android.support.v7.widget.AppCompatEditText
{

    public EditTextWithBackButton(Context context) {
        super(context);
    }

    public EditTextWithBackButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    public interface IOnBackButtonListener {
        boolean OnEditTextBackButton();
    }

    /**
     * Stays null until setOnBackButtonListener is called; while it is null, back handling is left
     * to the base class.
     */
    IOnBackButtonListener _listener;

    public void setOnBackButtonListener(IOnBackButtonListener listener) {
        _listener = listener;
    }

    public boolean onKeyPreIme(int keyCode, KeyEvent event) {
        // Only the key-up is examined, so the key-down always reaches the base class.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (_listener != null)
                if (_listener.OnEditTextBackButton())
                    return false;
            }
        }

        return super.onKeyPreIme(keyCode, event);
    }

}
