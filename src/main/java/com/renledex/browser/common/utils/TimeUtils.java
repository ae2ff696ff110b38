/*
 * Formats epoch milliseconds as date or time text in four fixed patterns, using the device's
 * default locale and time zone. Each call builds its own SimpleDateFormat, so no formatter
 * instance is shared between calls or threads.
 */
package com.renledex.browser.common.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public final class TimeUtils {
    public static String millis2String_yyyyMMdd(final long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
        String time = formatter.format(new Date(millis));
        return time;
    }

    public static String millis2String_yyyyMMddHHmm(final long millis) {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());
        String time = formatter.format(new Date(millis));
        return time;
    }

    /**
     * Only hour and minute appear, on a 24-hour clock; half past two in the afternoon prints as
     * 14:30.
     */
    public static String millis2String_HHmm(long currentTimeMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm", Locale.getDefault());
        String time = formatter.format(new Date(currentTimeMillis));
        return time;
    }

    public static String millis2String_MMddHHmm(long currentTimeMillis) {
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault());
        String time = formatter.format(new Date(currentTimeMillis));
        return time;
    }
}
