package com.xy.domes.zxinglibrary.android;

import android.os.Handler;

import com.google.zxing.Result;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;
import com.xy.domes.zxinglibrary.view.ViewfinderView;

/**
 * 扫码界面 (Activity 或 Fragment), CaptureActivityHandler 把解码结果交给它
 */
public interface CaptureInterface {

    ViewfinderView getViewfinderView();

    /** 解码成功, 可能在非主线程 */
    void handleDecode(Result result);

    /** @param flashState CaptureActivityHandler.FLASH_OPEN (8) 或 FLASH_CLOSE (9) */
    void switchFlashImg(int flashState);

    /** 接收解码结果的 Handler, 即 CaptureActivityHandler; null 时结果丢弃 */
    Handler getHandler();

    CameraManager getCameraManager();

    ZxingConfig getZxingConfig();
}
