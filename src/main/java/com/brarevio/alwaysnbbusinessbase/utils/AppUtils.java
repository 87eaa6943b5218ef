/*
 * Reads the app's own version name from the package manager; if the package lookup throws, the
 * stack trace is printed and an empty string is returned instead.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 当前应用的版本名称
     */
    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }
}
