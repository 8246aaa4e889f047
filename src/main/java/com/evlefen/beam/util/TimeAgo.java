/*
 * Turns a UTC timestamp string in ISO-8601 form into a short relative-age label: a number followed
 * by a localized unit string. It tries a pattern with milliseconds first and then one without.
 * Unparseable input yields an empty string. The age is absolute, so future times are labelled like
 * past ones, and a cascade of thresholds picks the unit and the rounding.
 */
package com.evlefen.beam.util;

import android.content.Context;
import android.content.res.Resources;

import com.evlefen.beam.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeAgo {
    protected Context context;

    public TimeAgo(Context context) {
        this.context = context;
    }

    public String timeAgo(String date) {
        String timeAgo = "";

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.getDefault());
        // The 'Z' in the pattern is a quoted literal, not a zone designator, so the zone must be
        // set to GMT for the parse to read the time as UTC.
        sdf.setTimeZone(TimeZone.getTimeZone("GMT"));
        long miliseconds = 0;
        try {
            Date applyDate = sdf.parse(date);
            miliseconds = applyDate.getTime();
        } catch (ParseException e) {
            // A timestamp without milliseconds is read with a second pattern; any other
            // unparseable input gives an empty string.
            try {
                SimpleDateFormat noMillis = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
                noMillis.setTimeZone(TimeZone.getTimeZone("GMT"));
                miliseconds = noMillis.parse(date).getTime();
            } catch (ParseException e2) {
                e2.printStackTrace();
                return timeAgo;
            }
        }


        long nowMillis = new Date().getTime();
        // Math.abs makes a time 5 minutes ahead produce the same label as one 5 minutes ago.
        long diff = Math.abs(nowMillis - miliseconds);

        Resources r = context.getResources();
        String minute = r.getString(R.string.time_ago_minute);
        String minutes = r.getString(R.string.time_ago_minutes);
        String hour = r.getString(R.string.time_ago_hour);
        String hours = r.getString(R.string.time_ago_hours);
        String day = r.getString(R.string.time_ago_day);
        String days = r.getString(R.string.time_ago_days);
        String month = r.getString(R.string.time_ago_month);
        String months = r.getString(R.string.time_ago_months);
        String year = r.getString(R.string.time_ago_year);
        String years = r.getString(R.string.time_ago_years);
        String seconds = r.getString(R.string.time_ago_seconds);

        // diff / 1000 is long division, so fractions of a second are dropped before the
        // conversion, e.g. 1999 ms gives 1.0.
        double second = diff / 1000;
        double minuts = second / 60;
        double hour_ = minuts / 60;
        double day_ = hour_ / 24;
        // A month is taken as 30 days and a year as 365 days.
        double month_ = day_ / 30;
        double year_ = day_ / 365;

        // Example: diff 3,000,000 ms gives second 3000 and minuts 50, which is not below 45 but is
        // below 90, so the label is "1" plus the hour string.
        if (second < 45) {
            timeAgo = Math.round(second) + seconds;
        } else if (second < 90) {
            timeAgo = "1" + minute;
        } else if (minuts < 45) {
            timeAgo = Math.round(minuts) + minutes;
        } else if (minuts < 90) {
            timeAgo = "1" + hour;
        } else if (hour_ < 24) {
            timeAgo = Math.round(hour_) + hours;
        } else if (hour_ < 42) {
            timeAgo = "1" + day;
        } else if (day_ < 30) {
            timeAgo = Math.round(day_) + days;
        } else if (day_ < 45) {
            timeAgo = "1" + month;
        } else if (day_ < 365) {
            timeAgo = Math.round(month_) + months;
        } else if (year_ < 1.5) {
            timeAgo = "1" + year;
        } else {
            timeAgo = Math.round(year_) + years;
        }

        StringBuilder sb = new StringBuilder();

        if ("".length() > 0) sb.append("").append(" ");

        sb.append(timeAgo);

        if ("".length() > 0) sb.append(" ").append("");

        // trim removes whitespace at either end of the label, such as trailing space in a unit
        // string.
        return sb.toString().trim();
    }
}
