// Stand-in for spinnerdatepicker's SpinnerDatePickerDialogBuilder, written for this project.
package com.tsongkha.spinnerdatepicker;

import android.content.Context;

import java.util.Calendar;

/**
 * Builds a DatePickerDialog. Without other settings it starts today, with dates from 1 Jan 1900
 * to 31 Dec 2100.
 */
public class SpinnerDatePickerDialogBuilder {

    private Context context;
    private DatePickerDialog.OnDateSetListener callback;
    private final Calendar defaultDate = Calendar.getInstance();
    private final Calendar maxDate = date(2100, Calendar.DECEMBER, 31);
    private final Calendar minDate = date(1900, Calendar.JANUARY, 1);

    public SpinnerDatePickerDialogBuilder context(Context context) {
        this.context = context;
        return this;
    }

    public SpinnerDatePickerDialogBuilder callback(DatePickerDialog.OnDateSetListener callback) {
        this.callback = callback;
        return this;
    }

    public SpinnerDatePickerDialogBuilder defaultDate(int year, int monthIndexedFromZero, int day) {
        defaultDate.setTimeInMillis(date(year, monthIndexedFromZero, day).getTimeInMillis());
        return this;
    }

    public SpinnerDatePickerDialogBuilder maxDate(int year, int monthIndexedFromZero, int day) {
        maxDate.setTimeInMillis(date(year, monthIndexedFromZero, day).getTimeInMillis());
        return this;
    }

    public DatePickerDialog build() {
        if (context == null) {
            throw new IllegalArgumentException("Context must not be null");
        }
        if (maxDate.before(minDate)) {
            throw new IllegalArgumentException("Max date is not after Min date");
        }
        return new DatePickerDialog(context, callback, defaultDate, minDate, maxDate);
    }

    private static Calendar date(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }
}
