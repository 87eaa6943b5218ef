/*
 * Finds a string in an array by value with TextUtils.equals, giving the first matching index or
 * -1.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 数组中是否有该字符串
     */
    public static boolean inArrays(String[] arrays, String str) {
        return arraysIndexOf(arrays, str) != -1;
    }

    /**
     * 字符串在数组中的位置, 没有时返回-1
     */
    public static int arraysIndexOf(String[] arrays, String str) {
        if (arrays == null) {
            return -1;
        }
        for (int i = 0; i < arrays.length; i++) {
            // TextUtils.equals treats two nulls as equal, so a null str matches a null element.
            if (TextUtils.equals(arrays[i], str)) {
                return i;
            }
        }
        return -1;
    }
}
