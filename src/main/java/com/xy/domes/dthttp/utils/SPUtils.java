/*
 * Stores and reads SharedPreferences values in private mode. The typed putter or getter is chosen
 * from the runtime type of the value or the default, and overloads without a file name use
 * FILE_NAME. Writes go through apply, so a get straight after a put in the same process sees the
 * new value from memory, even though the disk write may still be pending.
 */
package com.xy.domes.dthttp.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * SharedPreferences 工具：按默认值的类型存取，默认文件之外也可指定文件名
 */
public class SPUtils {
    /**
     * 默认保存的文件名
     */
    public static final String FILE_NAME = "share_data";

    public static void put(Context context, String key, Object object) {
        put(context, FILE_NAME, key, object);
    }

    public static void put(Context context, String fileName, String key, Object object) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        if (object instanceof Integer) {
            editor.putInt(key, (Integer) object);
        } else if (object instanceof Boolean) {
            editor.putBoolean(key, (Boolean) object);
        } else if (object instanceof Float) {
            editor.putFloat(key, (Float) object);
        } else if (object instanceof Long) {
            editor.putLong(key, (Long) object);
        } else {
            // Any other type, including Double and null, is stored as its String.valueOf text. A
            // null value therefore becomes the string "null", and reading it back needs a String
            // default.
            editor.putString(key, String.valueOf(object));
        }
        editor.apply();
    }

    public static Object get(Context context, String key, Object defaultObject) {
        return get(context, FILE_NAME, key, defaultObject);
    }

    public static Object get(Context context, String fileName, String key, Object defaultObject) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        // A null default also falls through to here and returns the stored string, or null if the
        // key is absent.
        return sp.getString(key, (String) defaultObject);
    }

    /**
     * 清除默认文件中的全部数据
     */
    public static void clear(Context context) {
        context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit().clear().apply();
    }
}
