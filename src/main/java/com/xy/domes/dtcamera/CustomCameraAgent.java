/*
 * Entry point for the module: init creates the shared CameraManager from the application context,
 * and a static flag set by openLog gates debug logging.
 */
package com.xy.domes.dtcamera;

import android.app.Application;
import android.util.Log;

import com.xy.domes.dtcamera.widget.CameraManager;

/**
 * 自定义相机模块的入口: 在 Application 中初始化, 可打开日志
 */
public class CustomCameraAgent {
    private static final String TAG = "CustomCamera";
    private static boolean sLog;

    /**
     * 以应用上下文创建相机管理器(照片存放在应用私有目录)
     */
    public static void init(Application application) {
        CameraManager.getInstance(application);
    }

    public static void openLog() {
        sLog = true;
    }

    /**
     * Prints nothing until openLog has been called.
     */
    public static void log(String msg) {
        if (sLog) {
            Log.d(TAG, msg);
        }
    }
}
