/*
 * A plain SurfaceView with only the layout-inflation constructor, adding no behavior of its own.
 */
package com.xy.domes.dtfacetrack.camera;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

/**
 * 人脸跟踪时显示相机预览的控件
 */
public class MVCameraPreview extends SurfaceView {
    public MVCameraPreview(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
