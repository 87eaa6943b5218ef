/*
 * Static helpers for the status bar: one makes it fully transparent with content drawn beneath it,
 * the other switches its icons between dark and light.
 */
package com.xy.domes.dtbase.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

/**
 * 状态栏: 全透明沉浸, 以及状态栏文字颜色
 */
public class StatusBarUtil {

    /**
     * 状态栏全透明, 内容延伸到状态栏下
     */
    public static void setStatusBarFullTransparent(Activity activity) {
        Window window = activity.getWindow();
        // The translucent flag has to be cleared, and system-bar background drawing turned on
        // below, for setStatusBarColor to take effect.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // LAYOUT_FULLSCREEN lets content extend under the status bar. LAYOUT_STABLE keeps the
        // reported insets steady when bars change.
        window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // There is no version check here, so callers must run on API 21 or later, where
        // setStatusBarColor exists.
        window.setStatusBarColor(Color.TRANSPARENT);
    }

    /**
     * @param dark true 状态栏文字为深色(浅色背景)
     */
    public static void setAndroidNativeLightStatusBar(Activity activity, boolean dark) {
        // The light status bar flag exists only from API 23, so on older versions this call does
        // nothing.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Sets or clears only the light-status-bar bit, so other visibility flags, such as those
        // set in setStatusBarFullTransparent, are kept.
        decor.setSystemUiVisibility(dark ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }
}
