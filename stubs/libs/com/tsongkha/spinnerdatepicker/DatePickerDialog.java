// Stand-in for spinnerdatepicker's DatePickerDialog, written for this project.
package com.tsongkha.spinnerdatepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.Calendar;

/**
 * Dialog around a spinner DatePicker; OK reports the chosen date to the listener.
 */
public class DatePickerDialog extends AlertDialog {

    DatePickerDialog(Context context, OnDateSetListener listener, Calendar date, Calendar min, Calendar max) {
        super(context);
        DatePicker datePicker = new DatePicker(context, date, min, max);
        setView(datePicker);
        setButton(BUTTON_POSITIVE, context.getString(android.R.string.ok), (DialogInterface dialog, int which) -> {
            if (listener != null) {
                datePicker.clearFocus();
                listener.onDateSet(datePicker, datePicker.getYear(), datePicker.getMonth(), datePicker.getDayOfMonth());
            }
        });
        setButton(BUTTON_NEGATIVE, context.getString(android.R.string.cancel), (DialogInterface dialog, int which) -> cancel());
    }

    public interface OnDateSetListener {

        /**
         * monthOfYear is zero-based, as in Calendar.
         */
        void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth);
    }
}
