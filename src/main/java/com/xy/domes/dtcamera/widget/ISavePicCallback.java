package com.xy.domes.dtcamera.widget;

/**
 * 拍照保存结果
 */
public interface ISavePicCallback {
    /**
     * @param path 照片文件路径
     */
    void saveComplete(String path);

    void saveFailure(String error);
}
