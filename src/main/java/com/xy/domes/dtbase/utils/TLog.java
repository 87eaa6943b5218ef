/*
 * Forwards log lines to android.util.Log at error, info or debug level, under the fixed tag
 * LOG_TAG or a caller's tag. Every method returns without logging when DEBUG is off or when its
 * tag or message is null or empty, so such calls vanish silently.
 */
package com.xy.domes.dtbase.utils;

import android.text.TextUtils;
import android.util.Log;

/**
 * android调用系统log打印日志的类
 */
public final class TLog {
    private TLog() {
    }

    /**
     * Starts true, so logging is on until setDebugMode turns it off.
     */
    private static boolean DEBUG = true;
    private static final String LOG_TAG = "DT办公";

    public static void e(String line) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(line))
            return;

        Log.e(LOG_TAG, ""+line);
    }

    public static void i(String line) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(line))
            return;

        Log.i(LOG_TAG, line);
    }

    /**
     * Unlike the one-argument form, an empty TAG drops the line instead of falling back to
     * LOG_TAG.
     */
    public static void i(String TAG, String line) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(TAG))
            return;

        if (TextUtils.isEmpty(line))
            return;

        Log.i(TAG, line);
    }

    public static void d(String TAG, String line) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(TAG))
            return;

        if (TextUtils.isEmpty(line))
            return;

        Log.d(TAG, line);
    }

    public static void d(String msg) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(msg))
            return;

        Log.d(LOG_TAG, msg);
    }

    public static void e(String TAG, String line) {
        if (!DEBUG)
            return;

        if (TextUtils.isEmpty(TAG))
            return;

        if (TextUtils.isEmpty(line))
            return;

        Log.e(TAG, line);
    }

    /**
     * The flag is static, so the change affects every later call from any class.
     */
    public static void setDebugMode(boolean debug) {
        DEBUG = debug;
    }
}
