package com.ql.lib.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * How long ago a plan was published or bought, in the list wording: "刚刚", "5分钟前",
 * "3小时前", "2天前", and the date once it is a month or more ago. Times are Beijing time.
 */
public class FormatCurrentData {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;

    /**
     * Epoch milliseconds as a "time ago" text; 0 or less (no time) gives "", a time in the future
     * gives its date and hour.
     */
    public static String getMaterTime(long millis) {
        if (millis <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - millis;
        if (diff < 0) {
            return format("MM-dd HH:mm", millis);
        }
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < 30 * DAY) {
            return diff / DAY + "天前";
        }
        return format("yyyy-MM-dd", millis);
    }

    /**
     * The same wording for a server date "yyyy-MM-dd HH:mm:ss"; text that cannot be read is
     * returned as it is.
     */
    public static String getTimeRange(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        try {
            Date parsed = sdf.parse(date);
            return parsed == null ? date : getMaterTime(parsed.getTime());
        } catch (ParseException e) {
            return date;
        }
    }

    private static String format(String pattern, long millis) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+08:00"));
        return sdf.format(new Date(millis));
    }
}
