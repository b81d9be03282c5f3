package com.ql.shor.qlive_util;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Date helpers. Server times ("yyyy-MM-dd HH:mm:ss" strings and epoch values) are Beijing time,
 * so every parse and format here uses GMT+8, the same zone PQUtils.getTimeStrGMT8 uses. Epoch
 * values are milliseconds unless a method says seconds.
 */
public class DateUtil {

    private static final TimeZone ZONE = TimeZone.getTimeZone("GMT+08:00");

    private static SimpleDateFormat format(String pattern) {
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINA);
        sdf.setTimeZone(ZONE);
        return sdf;
    }

    /**
     * Today as "yyyy-MM-dd"; also the per-day part of the task record key.
     */
    public static String getNowTime() {
        return getNowTime("yyyy-MM-dd");
    }

    public static String getNowTime(String pattern) {
        return format(pattern).format(new Date());
    }

    /**
     * Now in epoch seconds (the 10-digit form the server sends).
     */
    public static long getNowTimeTenByte() {
        return System.currentTimeMillis() / 1000;
    }

    /**
     * Parses a server date ("yyyy-MM-dd HH:mm:ss", also without seconds or without time) into
     * epoch milliseconds. An all-digit value is taken as an epoch value (10 digits = seconds).
     * Null, empty or unparsable text gives 0.
     */
    public static long date2TimeStamp(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        String value = date.trim();
        if (value.matches("\\d+")) {
            try {
                long number = Long.parseLong(value);
                return number < 100000000000L ? number * 1000 : number;
            } catch (NumberFormatException e) {
                return 0;
            }
        }
        String[] patterns = {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd", "yyyy/MM/dd HH:mm:ss"};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat sdf = format(pattern);
                sdf.setLenient(false);
                Date parsed = sdf.parse(value);
                if (parsed != null) {
                    return parsed.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * Formats epoch milliseconds with the given pattern.
     */
    public static String getOldTime(long millis, String pattern) {
        return format(pattern).format(new Date(millis));
    }

    /**
     * Day of the week of epoch milliseconds, e.g. "星期一".
     */
    public static String getWeek(long millis) {
        String[] weeks = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};
        Calendar calendar = Calendar.getInstance(ZONE, Locale.CHINA);
        calendar.setTimeInMillis(millis);
        return weeks[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * Epoch seconds as text to "yyyy-MM-dd HH:mm". Text that is not a number is returned as it
     * is, null as "".
     */
    public static String YearMonthDayHour(String seconds) {
        if (TextUtils.isEmpty(seconds)) {
            return "";
        }
        try {
            long value = Long.parseLong(seconds.trim());
            return format("yyyy-MM-dd HH:mm").format(new Date(value * 1000));
        } catch (NumberFormatException e) {
            return seconds;
        }
    }

    /**
     * Epoch milliseconds as text to "yyyy-MM-dd HH:mm"; "" when it is not a number.
     */
    public static String getStringDate(String millis) {
        if (TextUtils.isEmpty(millis)) {
            return "";
        }
        try {
            return format("yyyy-MM-dd HH:mm").format(new Date(Long.parseLong(millis.trim())));
        } catch (NumberFormatException e) {
            return "";
        }
    }

    /**
     * True when time is not earlier than staticTime, i.e. the event happened after the reference
     * moment. Either value may be in seconds or milliseconds; seconds are scaled up first.
     */
    public static boolean getTimeCompare(long staticTime, long time) {
        return toMillis(time) >= toMillis(staticTime);
    }

    private static long toMillis(long value) {
        return value < 100000000000L ? value * 1000 : value;
    }

    /**
     * True when epoch milliseconds fall on today's date.
     */
    public static boolean isToday(long millis) {
        return TextUtils.equals(getOldTime(millis, "yyyy-MM-dd"), getNowTime("yyyy-MM-dd"));
    }

    /**
     * How many days before today the epoch seconds lie, as text: "0" today, "1" yesterday, and so
     * on (negative for a future day). A value of 0 or less (no date) gives "".
     */
    public static String getTodayOrYesterday(long seconds) {
        if (seconds <= 0) {
            return "";
        }
        long days = (startOfDay(System.currentTimeMillis()) - startOfDay(seconds * 1000)) / (24L * 60 * 60 * 1000);
        return String.valueOf(days);
    }

    private static long startOfDay(long millis) {
        Calendar calendar = Calendar.getInstance(ZONE, Locale.CHINA);
        calendar.setTimeInMillis(millis);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * Epoch milliseconds to "yyyy-MM-dd HH:mm".
     */
    public static String allTimeToString(long millis) {
        return format("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /**
     * Epoch seconds to "MM-dd HH:mm".
     */
    public static String allTimeToString2(long seconds) {
        return format("MM-dd HH:mm").format(new Date(seconds * 1000));
    }

    /**
     * A duration in milliseconds (given as text) as elapsed match time. type 0 gives minutes and
     * seconds with minutes not wrapped ("95:07"); any other type gives "HH:mm:ss". Text that is
     * not a number, or a negative duration, gives "".
     */
    public static String getRemainingTime(String millis, int type) {
        long value;
        try {
            value = Long.parseLong(millis.trim());
        } catch (Exception e) {
            return "";
        }
        if (value < 0) {
            return "";
        }
        long totalSeconds = value / 1000;
        if (type == 0) {
            return String.format(Locale.US, "%02d:%02d", totalSeconds / 60, totalSeconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d:%02d", totalSeconds / 3600, (totalSeconds % 3600) / 60, totalSeconds % 60);
    }

    /**
     * Time elapsed since a server date ("yyyy-MM-dd HH:mm:ss") in the form of getRemainingTime
     * type 0; "" before that date or when it cannot be read.
     */
    public static String getRemainingTime2(String date) {
        long start = date2TimeStamp(date);
        if (start <= 0) {
            return "";
        }
        long diff = System.currentTimeMillis() - start;
        if (diff < 0) {
            return "";
        }
        return getRemainingTime(String.valueOf(diff), 0);
    }
}
