/*
 * Static date helpers over SimpleDateFormat and Calendar, both in the device's default time zone
 * and locale; each call builds its own formatter or calendar, so nothing is shared between calls.
 */
package com.tellazo.alpha.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {

    /**
     * @param pattern 为 null 时用 yyyyMMddHHmmss
     */
    public static String time2Str(long time, String pattern) {
        return new SimpleDateFormat(pattern == null ? "yyyyMMddHHmmss" : pattern).format(new Date(time));
    }

    /**
     * 日期字符串转毫秒时间戳，解析失败返回 0
     */
    public static long dateTimeToStampLong(String date, String pattern) {
        try {
            return new SimpleDateFormat(pattern).parse(date).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    public static int getCurrentYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    public static int getCurrentMonth() {
        // Calendar.MONTH counts from 0, hence the +1 to give 1 to 12.
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    public static int getCurrentDay() {
        return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
    }

    /**
     * 今年某月（1-12）的天数
     */
    public static int getDaysByYearMonth(int month) {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set first so that, on the 31st, switching to a shorter month cannot roll the
        // date into the next month before the maximum is read.
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, month - 1);
        return calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
    }

    /**
     * 秒数转为 "X分钟Y秒"，不足一分钟为 "Y秒"
     */
    public static String second2Time(long second) {
        if (second < 60) return second + "秒";
        // For example, 125 gives 2分钟5秒.
        return second / 60 + "分钟" + second % 60 + "秒";
    }
}
