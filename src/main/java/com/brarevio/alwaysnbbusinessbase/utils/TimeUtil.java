/*
 * Date helpers that turn millisecond times or date strings into short labels: month-day text,
 * weekday names, and hour:minute pieces. The month-day path chooses between a fixed Chinese
 * pattern and the medium date format of the app's chosen locale. Same-day checks and weekday
 * lookup go through TimeFormatter with the "yyyy-MM-dd" pattern.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.language.LanguageUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Marked deprecated; the methods are static and share no state.
 */
@Deprecated
public class TimeUtil {

    public static String getTimeForMMDD(Context context, long mills) {
        // A zero time is treated as "no time" and yields an empty string.
        if (mills == 0) return "";

        return timeLocaleMedium(context, new SimpleDateFormat("MM月dd日"), new Date(mills));
    }

    public static String intToTime24(int value) {
        StringBuilder time24h = new StringBuilder();
        // value counts half-hours from midnight: 19 gives hour 9 and remainder 1, so "9:30"; 18
        // gives "9:00".
        int hour = value >> 1;
        int minute = value % 2;
        time24h.append(String.valueOf(hour)).append(minute > 0 ? ":30" : ":00");
        return time24h.toString();
    }

    public static String getRentHourSplit(String data) {
        StringBuilder str = new StringBuilder();
        try {
            if (data != null) {
                // Expects "date time" separated by a space and keeps the hour and minute of the
                // time part, so "d 09:30:00" gives "09:30"; input without a space gives "".
                String[] dist = data.split(" ");
                if (dist != null && dist.length > 1 && dist[1] != null) {
                    dist = dist[1].split(":");
                    str.append(dist[0]).append(":").append(dist[1]);
                }
            }
        } catch (Exception e) {
        }
        return str.toString();
    }

    /**
     * 根据日期获取星期几
     */
    public static String getWeekOfDate(String dateTime, Context context) {
        String[] weekDays = context.getResources().getStringArray(R.array.weeksdate);
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(TimeFormatter.getLong(dateTime, "yyyy-MM-dd"));
        // DAY_OF_WEEK runs from 1 (Sunday) to 7, so the weeksdate array is indexed with Sunday at
        // 0.
        int week_index = cal.get(Calendar.DAY_OF_WEEK) - 1;
        if (week_index < 0) {
            week_index = 0;
        }
        return weekDays[week_index];
    }

    public static boolean timeEquals(Calendar calendar, Calendar calendar1) {

        // Two calendars are equal when their yyyy-MM-dd strings match, so the time of day is
        // ignored.
        return TextUtils.equals(TimeFormatter.getString(calendar.getTimeInMillis(), "yyyy-MM-dd"),
                TimeFormatter.getString(calendar1.getTimeInMillis(), "yyyy-MM-dd"));
    }

    public static String getTimeLocal(Context context, long mills) {
        if (mills == 0) return "";

        return timeLocaleMedium(context, new SimpleDateFormat("MM月dd日"), new Date(mills));
    }

    private static String timeLocaleMedium(Context context, DateFormat dateFormat, Date date) {
        Locale locale = LanguageUtil.getCustomLocale(context);
        // Any locale other than the Locale.CHINA instance uses the locale's medium date format,
        // cut at the first comma to drop the year where a comma separates it.
        if (locale != Locale.CHINA) {
            String dateStr = DateFormat.getDateInstance(DateFormat.MEDIUM, locale).format(date);
            int index = dateStr.indexOf(",");
            if (index >= 0) {
                return dateStr.substring(0, index);
            }
            return dateStr;
        } else {
            return dateFormat.format(date);
        }

    }
}
