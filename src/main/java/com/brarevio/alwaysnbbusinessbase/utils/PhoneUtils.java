/*
 * Hides an activity's navigation bar by setting system UI flags on the window's decor view.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.app.Activity;
import android.view.View;

public class PhoneUtils {

    /**
     * 隐藏虚拟导航栏, 滑动时临时显示
     */
    public static void hideVirtualNavigation(Activity activity) {
        // The call replaces every system UI flag currently set with just these two.
        activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }
}
