/*
 * Parses server times into Dates, reformats them into display patterns, and opens date and time
 * pickers that write the choice into a TextView and a callback. Every string formatter goes
 * through format, which relies on getDate, so a new input shape only needs a new pattern in
 * getDate. All date pickers go through pickDate, which blocks days before today.
 */
package com.xy.domes.dtbase.utils;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;
import android.widget.Toast;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/**
 * 日期格式化, 日期/时间选择, 图片预览等公共方法
 * 服务端的时间为 "yyyy-MM-dd HH:mm:ss" / "yyyy-MM-dd" 字符串, 或毫秒数
 */
public class Utils {

    /**
     * 选择日期的回调, 日期为 yyyy-MM-dd
     */
    public interface TimerPickerCallBack {
        void onTimeSelect(String currentTime);
    }

    /**
     * 带类型的选择回调: 1 日期(yyyy-MM-dd), 2 开始时间, 3 结束时间(yyyy-MM-dd HH:mm:ss)
     */
    public interface TimerPickerCallBackType {
        void onTimeSelect(String currentTime, int type);
    }

    /**
     * Rounds to the nearest pixel by adding 0.5 before the int cast: 10dp at density 2.75 gives
     * 27.5 + 0.5 = 28.
     */
    public static int dpTopx(Context context, float dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 是否为大陆手机号
     */
    public static boolean matchPhone(String phone) {
        // Requires exactly 11 digits: a 1, then a digit from 3 to 9, then nine more; "13000000000"
        // matches, "12000000000" does not.
        return phone != null && phone.matches("^1[3-9]\\d{9}$");
    }

    /**
     * 今天 yyyy-MM-dd
     */
    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    /**
     * 选择代金券时的使用时间: 所选日期 yyyy-MM-dd 00:00:00
     */
    public static String getSelectVoucherTime(String date) {
        // A date-only string parses to midnight, so the result ends in 00:00:00; unparseable input
        // comes back unchanged.
        return format(date, "yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 解析服务端时间, 失败返回null
     */
    public static Date getDate(String time) {
        // Null or empty input gives null at once.
        if (TextUtils.isEmpty(time)) {
            return null;
        }
        // An all-digit string is taken as epoch milliseconds.
        if (TextUtils.isDigitsOnly(time)) {
            return new Date(Long.parseLong(time));
        }
        // Patterns are tried in order and parse accepts trailing text, so a "yyyy-MM-dd HH:mm:ss"
        // string matches the first pattern with its seconds left unread; a date-only string fails
        // the first pattern and matches the second; "10:30" matches only the last, landing on the
        // epoch day.
        for (String pattern : new String[]{"yyyy-MM-dd HH:mm", "yyyy-MM-dd", "HH:mm"}) {
            try {
                return new SimpleDateFormat(pattern).parse(time);
            } catch (ParseException ignored) {
            }
        }
        return null;
    }

    private static String format(String time, String pattern) {
        Date date = getDate(time);
        if (date == null) {
            // Unparseable input is returned unchanged and null becomes an empty string, so format
            // never returns null.
            return time == null ? "" : time;
        }
        return new SimpleDateFormat(pattern).format(date);
    }

    /**
     * yyyy年MM月dd日
     */
    public static String getYearMonth(String time) {
        return format(time, "yyyy年MM月dd日");
    }

    /**
     * yyyy-MM-dd
     */
    public static String getYearMonth2(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * yyyy-MM-dd HH:mm (处理记录时间)
     */
    public static String getDateTime(String time) {
        return format(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * yyyy.MM.dd (代金券有效期)
     */
    public static String getDotDate(String time) {
        return format(time, "yyyy.MM.dd");
    }

    /**
     * HH:mm
     */
    public static String nowTime(String time) {
        return format(time, "HH:mm");
    }

    /**
     * HH:mm (访客邀请的开始/结束时间)
     */
    public static String HourTime(String time) {
        return format(time, "HH:mm");
    }

    /**
     * yyyy-MM-dd (毫秒数或时间字符串)
     */
    public static String getMillisDate(String time) {
        return format(time, "yyyy-MM-dd");
    }

    /**
     * 毫秒数转 yyyy-MM-dd HH:mm (公告发布时间)
     */
    public static String getMillisDate2(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(millis));
    }

    /**
     * 两个时间相差的小时数, 如 "1.5"
     */
    public static String getHours(String startTime, String endTime) {
        Date start = getDate(startTime);
        Date end = getDate(endTime);
        // Either time missing or unparseable yields an empty string instead of a number.
        if (start == null || end == null) {
            return "";
        }
        // Milliseconds over 3,600,000, rounded half up to one decimal, then trailing zeros
        // stripped: 90 minutes gives 1.5, 120 minutes gives 2.0 and then "2", 20 minutes gives
        // 0.3; an end before the start gives a negative value.
        return BigDecimal.valueOf(end.getTime() - start.getTime())
                .divide(BigDecimal.valueOf(3600 * 1000), 1, RoundingMode.HALF_UP)
                .stripTrailingZeros().toPlainString();
    }

    /**
     * 选择日期(从今天起), 起始显示 current
     */
    public static void initTimePickerYear(Activity activity, TextView textView, String current, TimerPickerCallBack callBack) {
        pickDate(activity, current, date -> {
            // Both strings are zero-padded yyyy-MM-dd, so the same day gives equal strings and
            // only today's date gains the suffix.
            textView.setText(date.equals(getCurrentDate()) ? date + "（今天）" : date);
            callBack.onTimeSelect(date);
        });
    }

    /**
     * 选择日期(从今天起)
     */
    public static void initTimePickerYear2(Activity activity, TextView textView, TimerPickerCallBack callBack) {
        pickDate(activity, getCurrentDate(), date -> {
            textView.setText(date);
            callBack.onTimeSelect(date);
        });
    }

    /**
     * 选择日期, type 原样回传
     */
    public static void initTimePickerYear(Activity activity, TextView textView, int type, TimerPickerCallBackType callBack) {
        // The picker never reads type; it is only passed back so the caller knows which field was
        // chosen.
        pickDate(activity, getCurrentDate(), date -> {
            textView.setText(date);
            callBack.onTimeSelect(date, type);
        });
    }

    /**
     * 选择 base 当天的时间: type 2 开始时间(base为日期), type 3 结束时间(base为开始时间, 不得早于它)
     */
    public static void initTimePickerYear(Activity activity, int type, String base, TextView textView, TimerPickerCallBackType callBack) {
        // For type 3 the dialog opens at the start time's hour and minute; for other types it
        // opens at the current time. In both cases the chosen time is placed on base's day.
        Date baseDate = getDate(base);
        Calendar calendar = Calendar.getInstance();
        if (type == 3) {
            calendar.setTime(baseDate);
        }
        String day = new SimpleDateFormat("yyyy-MM-dd").format(baseDate);
        new TimePickerDialog(activity, (view, hourOfDay, minute) -> {
            // Builds the full string from base's day and the picked time, e.g. 14:05 becomes
            // "<day> 14:05:00", while the TextView only shows "14:05".
            String time = String.format("%s %02d:%02d:00", day, hourOfDay, minute);
            // An end time must be strictly later: with a 09:00 start, picking 09:00 or 08:30 shows
            // the toast and leaves both the label and the callback untouched.
            if (type == 3 && getDate(time).getTime() <= baseDate.getTime()) {
                Toast.makeText(activity, "结束时间需晚于开始时间", Toast.LENGTH_SHORT).show();
                return;
            }
            textView.setText(String.format("%02d:%02d", hourOfDay, minute));
            callBack.onTimeSelect(time, type);
        }, calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE), true).show();
    }

    /**
     * Receives the picked day already formatted as yyyy-MM-dd.
     */
    private interface OnDatePicked {
        void onDate(String date);
    }

    private static void pickDate(Activity activity, String current, OnDatePicked onDatePicked) {
        Calendar calendar = Calendar.getInstance();
        // The dialog opens on the day parsed from current.
        calendar.setTime(getDate(current));
        // DatePicker months count from 0, hence month + 1: month 0, day 5 becomes "<year>-01-05".
        DatePickerDialog dialog = new DatePickerDialog(activity, (view, year, month, dayOfMonth) ->
                onDatePicked.onDate(String.format("%d-%02d-%02d", year, month + 1, dayOfMonth)),
                calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        // The minimum is today's midnight, so earlier days are disabled while today stays
        // selectable.
        Calendar today = Calendar.getInstance();
        today.set(Calendar.HOUR_OF_DAY, 0);
        today.set(Calendar.MINUTE, 0);
        today.set(Calendar.SECOND, 0);
        today.set(Calendar.MILLISECOND, 0);
        dialog.getDatePicker().setMinDate(today.getTimeInMillis());
        dialog.show();
    }

    /**
     * 预览已选图片
     */
    public static void PreViewPicture(Activity activity, int position, List<LocalMedia> selectList) {
        // Opens the picture library's full-screen preview at position within selectList, using its
        // default style and the engine from GlideEngine.
        PictureSelector.create(activity)
                .themeStyle(com.luck.picture.lib.R.style.picture_default_style)
                .imageEngine(GlideEngine.createGlideEngine())
                .openExternalPreview(position, selectList);
    }
}
