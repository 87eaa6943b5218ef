/*
 * Converts between time strings and epoch milliseconds using a pattern the caller gives, in the
 * default locale and time zone.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeFormatter {

    /**
     * 按格式把时间字符串转成毫秒, 解析失败返回0
     */
    public static long getLong(String time, String pattern) {
        try {
            // A new formatter is built on every call, so no formatter instance is shared.
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 按格式把毫秒转成时间字符串
     */
    public static String getString(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }
}
