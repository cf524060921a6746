/*
 * Provides two English-locale date formatters and a helper that measures minutes elapsed since a
 * timestamp.
 */
package com.syrono.ai.keyboard.lib.util;

import android.icu.text.SimpleDateFormat;

import com.syrono.ai.keyboard.lib.SyroNoLocale;

import java.util.Locale;

public abstract class TimeUtils {
    public static final SimpleDateFormat ISO_INSTANT;
    public static final SimpleDateFormat DATE_FORMAT_DAY;

    static {
        Locale locale = SyroNoLocale.Companion.getENGLISH().getBase();
        ISO_INSTANT = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ", locale);
        DATE_FORMAT_DAY = new SimpleDateFormat("dd MMM yyyy", locale);
    }

    public static long findDifferenceWithCurrentTimeInMinutes(long timestamp) {
        // Integer division truncates: a timestamp 150,000 ms ago gives 2, and a future timestamp
        // gives zero or a negative count.
        return (System.currentTimeMillis() - timestamp) / 60000;
    }
}
