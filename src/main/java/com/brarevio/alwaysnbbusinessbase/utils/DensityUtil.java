/*
 * Density helpers that convert dp to px and clamp values.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.Context;

public class DensityUtil {

    /**
     * 根据手机的分辨率从 dp 的单位 转成为 px(像素)
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive results to the nearest pixel; e.g. 70 dp
        // at density 2.75 is 192.5 + 0.5 = 193.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * 把0限制在a和b之间
     */
    public static float limitValue(float a, float b) {
        // Clamps zero into the range of a and b in either order; e.g. (5, 2) gives 2 and (-3, 4)
        // gives 0.
        float valve = 0;
        final float min = Math.min(a, b);
        final float max = Math.max(a, b);
        valve = valve > min ? valve : min;
        valve = valve < max ? valve : max;
        return valve;
    }
}
