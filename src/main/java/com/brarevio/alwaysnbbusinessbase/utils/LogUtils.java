/*
 * Static wrappers over android.util.Log that print only while the shared isDebug flag is on. The
 * flag starts off, so nothing is logged until setIsDebug(true).
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.util.Log;

/**
 * 日志, 只在debug时输出
 */
public class LogUtils {
    private static final String TAG = "LogUtils";
    private static boolean isDebug = false;

    public static void setIsDebug(boolean debug) {
        isDebug = debug;
    }

    public static boolean isDebug() {
        return isDebug;
    }

    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (isDebug) {
            // A null message is passed on as the text null.
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        e(TAG, msg);
    }

    public static void e(String tag, String msg) {
        if (isDebug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, Throwable tr) {
        if (isDebug) {
            // tr must not be null because its message is read before the check in Log; a null
            // message becomes the text null.
            Log.e(tag, String.valueOf(tr.getMessage()), tr);
        }
    }
}
