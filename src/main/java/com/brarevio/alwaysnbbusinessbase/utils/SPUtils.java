/*
 * Stores, reads and removes string values in a private SharedPreferences file, which is looked up
 * by name on each call.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 按文件名存取
 */
public class SPUtils {

    /**
     * apply() updates the in-memory copy at once and writes to disk in the background.
     */
    public static void put(Context context, String fileName, String key, String value) {
        getSp(context, fileName).edit().putString(key, value).apply();
    }

    /**
     * Returns the stored String typed as Object, so callers must cast it.
     */
    public static Object get(Context context, String fileName, String key, String defaultValue) {
        return getSp(context, fileName).getString(key, defaultValue);
    }

    public static void remove(Context context, String fileName, String key) {
        getSp(context, fileName).edit().remove(key).apply();
    }

    private static SharedPreferences getSp(Context context, String fileName) {
        return context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }
}
