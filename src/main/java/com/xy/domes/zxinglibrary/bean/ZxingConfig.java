/*
 * Holds one scan option, read by CameraManager and ViewfinderView: whether the whole preview frame
 * is decoded; true by default.
 */
package com.xy.domes.zxinglibrary.bean;

/**
 * 扫码设置
 */
public class ZxingConfig {

    /** 全屏扫描; 否则只解码扫码框内的画面 */
    private boolean isFullScreenScan = true;

    public boolean isFullScreenScan() {
        return isFullScreenScan;
    }

    public void setFullScreenScan(boolean fullScreenScan) {
        isFullScreenScan = fullScreenScan;
    }
}
