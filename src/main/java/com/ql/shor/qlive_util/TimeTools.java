package com.ql.shor.qlive_util;

import java.util.Locale;

/**
 * Formats a count of seconds as minutes and seconds, "mm:ss". Minutes are not wrapped at 60, so
 * 3725 s gives "62:05"; a negative count gives "00:00".
 */
public class TimeTools {

    public static String getMinSecond(long seconds) {
        if (seconds < 0) {
            seconds = 0;
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
