package com.belvitro.wyk.utils;

import android.content.Context;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Description: 日期工具
 * Server date strings have the form "yyyy-MM-dd HH:mm:ss"; times are in milliseconds.
 */
public class DateUtils {

    private static final String YMD = "yyyy-MM-dd";
    private static final String YMDHMS = "yyyy-MM-dd HH:mm:ss";

    /**
     * 毫秒转字符串
     */
    public static String timeTostring(long time, String pattern) {
        // A new SimpleDateFormat on each call, because that class is not thread-safe; the device's
        // default time zone applies.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * yyyy-MM-dd
     */
    public static String getDateYMD(long time) {
        return timeTostring(time, YMD);
    }

    /**
     * yyyy-MM-dd HH:mm:ss
     */
    public static String getDateYMDHMS(long time) {
        return timeTostring(time, YMDHMS);
    }

    /**
     * The date part of "yyyy-MM-dd HH:mm:ss": "2021-03-04 10:20:30" gives "2021-03-04". A string
     * without a time part is returned as it is; null gives "".
     */
    public static String getOnlyDate(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        date = date.trim();
        int index = date.indexOf(' ');
        // Only the first space splits; the string is trimmed first, so outer spaces never count.
        return index > 0 ? date.substring(0, index) : date;
    }

    /**
     * The date part of a date-time string (see getOnlyDate).
     */
    public static String getDate(String dateTime) {
        return getOnlyDate(dateTime);
    }

    /**
     * The time part of "yyyy-MM-dd HH:mm:ss": "2021-03-04 10:20:30" gives "10:20:30"; "" when
     * there is none.
     */
    public static String getTime(String dateTime) {
        if (TextUtils.isEmpty(dateTime)) {
            return "";
        }
        dateTime = dateTime.trim();
        int index = dateTime.indexOf(' ');
        // Everything after the first space, so "2021-03-04 10:20" gives "10:20".
        return index > 0 ? dateTime.substring(index + 1).trim() : "";
    }

    /**
     * A server date string reformatted as yyyy-MM-dd; a string that cannot be parsed is returned
     * as it is, null gives "".
     */
    public static String getYMD(String date) {
        if (TextUtils.isEmpty(date)) {
            return "";
        }
        long millis = getMillisAll(date);
        // A parsed time of 0 or earlier than 1970 also counts as unparsed, and the input is
        // returned.
        return millis > 0 ? getDateYMD(millis) : date;
    }

    /**
     * Milliseconds of "yyyy-MM-dd HH:mm:ss" (or of a bare "yyyy-MM-dd"); 0 when the string is
     * empty or cannot be parsed.
     */
    public static long getMillisAll(String date) {
        if (TextUtils.isEmpty(date)) {
            return 0;
        }
        date = date.trim();
        // The longer pattern is tried first; a date-only string fails it and falls through to YMD,
        // which gives midnight.
        String[] patterns = {YMDHMS, YMD};
        for (String pattern : patterns) {
            try {
                SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.getDefault());
                // Strict parsing rejects values such as month 13 instead of rolling them over into
                // the next year.
                format.setLenient(false);
                Date d = format.parse(date);
                if (d != null) {
                    return d.getTime();
                }
            } catch (ParseException ignored) {
            }
        }
        return 0;
    }

    /**
     * 今天 00:00:00.000
     */
    public static long getTodayTimeStamp() {
        Calendar calendar = Calendar.getInstance();
        // Uses the device's default time zone.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * 今天 23:59:59.999
     */
    public static long getTodayTimeEndStamp() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTimeInMillis();
    }

    /**
     * 剩余打版时间: the service clock starts at deliverydate and runs serviceHours hours.
     * Gives "剩余1天3小时", "剩余5小时20分钟", "剩余8分钟" or, once past, "已超时"; "" when the date
     * cannot be parsed or serviceHours is not positive.
     */
    public static String getRemainTime(Context context, int serviceHours, String deliverydate) {
        long start = getMillisAll(deliverydate);
        // A start that is not positive includes unparsed dates, for which getMillisAll returns 0.
        if (start <= 0 || serviceHours <= 0) {
            return "";
        }
        // 60L makes the product long, so large hour counts do not overflow an int.
        long remain = start + serviceHours * 60L * 60 * 1000 - System.currentTimeMillis();
        if (remain <= 0) {
            return "已超时";
        }
        // Rounds down to whole minutes: a remainder of 27 hours 59 minutes shows as "剩余1天3小时".
        long minutes = remain / (60 * 1000);
        long days = minutes / (24 * 60);
        long hours = minutes / 60 % 24;
        minutes = minutes % 60;
        if (days > 0) {
            return "剩余" + days + "天" + hours + "小时";
        }
        if (hours > 0) {
            return "剩余" + hours + "小时" + minutes + "分钟";
        }
        // Under a minute still shows as 1 minute rather than 0.
        return "剩余" + Math.max(minutes, 1) + "分钟";
    }
}
