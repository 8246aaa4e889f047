/*
 * Opens the spinner date picker, seeding it from the date text shown on screen and capping it at
 * today. The text is tried against each screen pattern in turn through DateTimeUtil.parse. If
 * nothing parses, the dialog starts at 1 January 2000.
 */
package com.evlefen.beam.util;

import android.content.Context;
import android.text.TextUtils;

import com.tsongkha.spinnerdatepicker.DatePickerDialog;
import com.tsongkha.spinnerdatepicker.SpinnerDatePickerDialogBuilder;

import java.text.ParseException;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Shows the spinner date picker, starting at the date shown on screen (MM/dd/yyyy or MMM dd, yyyy).
 */
public class DatePickerUtil {

    private static final String[] SCREEN_FORMATS = {"MM/dd/yyyy", "MMM dd, yyyy"};
    private static final int DEFAULT_YEAR = 2000;

    public static void showDatePickerDialog(Context context, DatePickerDialog.OnDateSetListener listener, String date) {
        Calendar today = Calendar.getInstance();
        // The initial calendar is in UTC because DateTimeUtil parses in UTC, so reading its fields
        // gives back the same day that was shown. Today uses the default zone.
        Calendar initial = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        Date parsed = parse(date);
        if (parsed != null) {
            initial.setTime(parsed);
        } else {
            // Only the date fields are set and later read, so the time of day left over from now
            // does not matter.
            initial.set(DEFAULT_YEAR, Calendar.JANUARY, 1);
        }
        new SpinnerDatePickerDialogBuilder()
                .context(context)
                .callback(listener)
                .defaultDate(initial.get(Calendar.YEAR), initial.get(Calendar.MONTH), initial.get(Calendar.DAY_OF_MONTH))
                .maxDate(today.get(Calendar.YEAR), today.get(Calendar.MONTH), today.get(Calendar.DAY_OF_MONTH))
                .build()
                .show();
    }

    private static Date parse(String date) {
        if (TextUtils.isEmpty(date)) {
            return null;
        }
        for (String format : SCREEN_FORMATS) {
            try {
                // The first pattern that parses wins. For example, text with a month name fails
                // the numeric "MM" pattern and then parses with "MMM dd, yyyy".
                return DateTimeUtil.parse(date, format);
            } catch (ParseException ignored) {
            }
        }
        // The result is null both for empty text and for text matching neither pattern, and both
        // lead to the default date.
        return null;
    }
}
