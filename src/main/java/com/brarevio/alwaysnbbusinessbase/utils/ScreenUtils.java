/*
 * Reports the display width in pixels from system resources, without needing any activity.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.res.Resources;

public class ScreenUtils {

    /**
     * 获得屏幕的宽度
     */
    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }
}
