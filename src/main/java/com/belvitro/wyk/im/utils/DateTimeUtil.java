/*
 * Formats a message timestamp relative to the current local date, for display in chat.
 */
package com.belvitro.wyk.im.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 聊天中的时间显示
 */
public class DateTimeUtil {

    /**
     * 今天显示 "HH:mm"，昨天 "昨天 HH:mm"，今年内 "MM-dd HH:mm"，更早 "yyyy-MM-dd"
     */
    public static String getTimeFormatText(Date date) {
        if (date == null) {
            return "";
        }
        Calendar now = Calendar.getInstance();
        Calendar time = Calendar.getInstance();
        time.setTime(date);

        String pattern;
        // The year is compared first, so the day-of-year checks below only ever compare dates
        // within the same year. For example, if now is 5 March 14:00, a date of 4 March 09:30
        // gives "昨天 09:30".
        if (time.get(Calendar.YEAR) != now.get(Calendar.YEAR)) {
            pattern = "yyyy-MM-dd";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR)) {
            pattern = "HH:mm";
        } else if (time.get(Calendar.DAY_OF_YEAR) == now.get(Calendar.DAY_OF_YEAR) - 1) {
            pattern = "昨天 HH:mm";
        } else {
            pattern = "MM-dd HH:mm";
        }
        // A new formatter is created on each call, since SimpleDateFormat instances are not
        // thread-safe.
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }
}
