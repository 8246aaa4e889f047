/*
 * Converts date strings between SimpleDateFormat patterns. Every public converter delegates to
 * convert, which parses with one pattern and formats with another, both in UTC. parse exposes the
 * parsing step to DatePickerUtil and throws on mismatch instead of falling back.
 */
package com.evlefen.beam.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Re-patterns date strings; all patterns are read and written in UTC, so a date keeps its day.
 */
public class DateTimeUtil {

    private static final String PICKER_FORMAT = "yyyy-MM-dd";
    private static final String DISPLAY_FORMAT = "MMM dd, yyyy";

    public static String toNewFormat(String date) {
        // Converts from the picker's yyyy-MM-dd to the display form MMM dd, yyyy.
        return convert(date, PICKER_FORMAT, DISPLAY_FORMAT);
    }

    public static String toNewFormat(String date, String fromFormat, String toFormat) {
        return convert(date, fromFormat, toFormat);
    }

    public static String toAnotherFormat(String date, String fromFormat, String toFormat) {
        return convert(date, fromFormat, toFormat);
    }

    public static String formatDateFromOnetoAnother(String date, String fromFormat, String toFormat) {
        return convert(date, fromFormat, toFormat);
    }

    public static Date parse(String date, String format) throws ParseException {
        return formatter(format).parse(date);
    }

    private static String convert(String date, String fromFormat, String toFormat) {
        if (date == null) {
            // A null input yields null, without any exception.
            return null;
        }
        try {
            return formatter(toFormat).format(parse(date, fromFormat));
        } catch (ParseException e) {
            // Unparseable text is returned unchanged, so from the result alone a caller cannot
            // tell a failed conversion from a successful one.
            return date;
        }
    }

    private static SimpleDateFormat formatter(String format) {
        // A new formatter on each call means no SimpleDateFormat instance is shared between
        // threads. Locale.US fixes English month names for MMM.
        SimpleDateFormat dateFormat = new SimpleDateFormat(format, Locale.US);
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return dateFormat;
    }
}
