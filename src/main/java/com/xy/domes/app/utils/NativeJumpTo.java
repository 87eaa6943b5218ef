/*
 * Overloaded helpers that start an activity of the given class through an explicit Intent,
 * carrying no extras, a Bundle, or one to three keyed extras. The Activity overloads can also
 * finish the caller right after starting the next screen, which removes the caller from the back
 * stack.
 */
package com.xy.domes.app.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class NativeJumpTo {
    //单个参数,跳转各个页面
    public static void JumpTo(Context context, Class targetClass, String key,
                              int stringValue) {
        // Despite the parameter name, the value is an int, so the receiving activity must read it
        // with getIntExtra.
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        intent.putExtra(key, stringValue);
        // No FLAG_ACTIVITY_NEW_TASK is set, so context is expected to be an Activity.
        context.startActivity(intent);
    }

    public static void JumpTo(Context context, Class targetClass) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        context.startActivity(intent);
    }

    /**
     * bundle的跳转
     *
     * @param context
     * @param targetClass
     * @param bundle
     */
    public static void JumpTo(Context context, Class targetClass,
                              Bundle bundle) {

        // putExtras copies every entry of the bundle into the intent.
        Intent intent = new Intent(context, targetClass).putExtras(bundle);
        context.startActivity(intent);
    }

    public static void JumpTo(Activity activity, Class targetClass,
                              String key, int value, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
        // finish runs after startActivity, so the current screen closes only once the next one has
        // been requested.
        if (isFinish) {
            activity.finish();
        }
    }

    public static void JumpTo(Activity activity, Class targetClass,
                              String key, String value, boolean isFinish) {
        Intent intent = new Intent();
        intent.setClass(activity, targetClass);
        intent.putExtra(key, value);
        activity.startActivity(intent);
        if (isFinish) {
            activity.finish();
        }
    }
    public static void JumpTo(Context context, Class targetClass,
                              String key, String value) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        intent.putExtra(key, value);
        context.startActivity(intent);
    }

    public static void JumpTo(Context context, Class targetClass,
                              String key1, int value1, String key2, int value2) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        // If key1 equals key2, the second put overwrites the first.
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        context.startActivity(intent);
    }

    public static void JumpTo(Context context, Class targetClass,
                              String key1, int value1, String key2, int value2,String key3,String value3) {
        Intent intent = new Intent();
        intent.setClass(context, targetClass);
        intent.putExtra(key1, value1);
        intent.putExtra(key2, value2);
        // key3 carries a String, while the first two keys carry ints.
        intent.putExtra(key3, value3);
        context.startActivity(intent);
    }
}
