/*
 * Opens the back camera, shows its preview turned 90 degrees for portrait, and hands single
 * preview frames to a Handler on request. The expected order is openDriver, then startPreview,
 * then one requestPreviewFrame per wanted frame. Each request installs a one-shot callback that
 * posts the next frame's bytes with its width and height, then forgets the handler. The class also
 * toggles the torch and computes a centred square scan frame on screen. It maps that frame into
 * preview coordinates so buildLuminanceSource can crop each frame to it, unless full-screen
 * scanning is on.
 */
package com.xy.domes.zxinglibrary.camera;

import android.content.Context;
import android.graphics.Point;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.SurfaceHolder;

import com.google.zxing.PlanarYUVLuminanceSource;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;

import java.io.IOException;
import java.util.List;

/**
 * 后置相机: 打开、预览、闪光灯; 把一帧预览交给解码线程, 给出扫码框在屏幕上和预览帧里的位置
 */
public final class CameraManager {

    private final Context context;
    private final ZxingConfig config;
    private Camera camera;
    private Point previewSize;
    private Rect framingRect;
    private Rect framingRectInPreview;
    private boolean previewing;
    private Handler previewHandler;
    private int previewMessage;

    private final Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Handler handler = previewHandler;
            // Clearing before sending means one request delivers at most one frame; a frame that
            // arrives after stopPreview, which also clears the handler, is dropped.
            previewHandler = null;
            if (handler != null) {
                // arg1 and arg2 are the preview width and height read in openDriver, and obj is
                // the raw frame.
                handler.obtainMessage(previewMessage, previewSize.x, previewSize.y, data).sendToTarget();
            }
        }
    };

    public CameraManager(Context context, ZxingConfig config) {
        this.context = context;
        this.config = config;
    }

    public synchronized void openDriver(SurfaceHolder holder) throws IOException {
        // A second openDriver reuses the open camera and only re-applies the display surface,
        // orientation and focus.
        if (camera == null) {
            camera = Camera.open();
            // Camera.open() returns null when the device has no back-facing camera.
            if (camera == null) {
                throw new IOException("No back-facing camera");
            }
        }
        camera.setPreviewDisplay(holder);
        // 竖屏显示
        camera.setDisplayOrientation(90);
        Camera.Parameters parameters = camera.getParameters();
        List<String> focusModes = parameters.getSupportedFocusModes();
        // Continuous-picture focus is set only when the camera lists it; otherwise the camera's
        // default focus mode stays.
        if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE);
            camera.setParameters(parameters);
        }
        // Parameters are read again after the focus change; previewSize feeds the frame messages
        // and the mapping in getFramingRectInPreview.
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewSize = new Point(size.width, size.height);
        // Reset so the preview-space frame is recomputed for this camera's preview size.
        framingRectInPreview = null;
    }

    public synchronized void closeDriver() {
        if (camera != null) {
            camera.release();
            camera = null;
            // Resetting previewing lets startPreview run again after the camera is reopened.
            previewing = false;
        }
    }

    public synchronized void startPreview() {
        if (camera != null && !previewing) {
            camera.startPreview();
            previewing = true;
        }
    }

    public synchronized void stopPreview() {
        if (camera != null && previewing) {
            camera.stopPreview();
            // Dropping the handler discards any request still waiting for a frame.
            previewHandler = null;
            previewing = false;
        }
    }

    /**
     * 下一帧预览以 message (arg1 宽, arg2 高, obj 数据) 发给 handler
     */
    public synchronized void requestPreviewFrame(Handler handler, int message) {
        // A request made before startPreview or after stopPreview is ignored, so no message ever
        // arrives for it.
        if (camera != null && previewing) {
            previewHandler = handler;
            previewMessage = message;
            camera.setOneShotPreviewCallback(previewCallback);
        }
    }

    /**
     * 开关闪光灯, 结果 (FLASH_OPEN / FLASH_CLOSE) 发给 handler
     */
    public synchronized void switchFlashLight(CaptureActivityHandler handler) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        // The torch counts as on only when the mode is exactly FLASH_MODE_TORCH; any other mode,
        // null included, switches to torch.
        boolean on = Camera.Parameters.FLASH_MODE_TORCH.equals(parameters.getFlashMode());
        parameters.setFlashMode(on ? Camera.Parameters.FLASH_MODE_OFF : Camera.Parameters.FLASH_MODE_TORCH);
        camera.setParameters(parameters);
        // The handler must not be null; it is told the new state, FLASH_CLOSE when the torch was
        // on.
        handler.sendEmptyMessage(on ? CaptureActivityHandler.FLASH_CLOSE : CaptureActivityHandler.FLASH_OPEN);
    }

    /**
     * 屏幕中间的扫码框, 边长为屏幕短边的 5/8
     */
    public synchronized Rect getFramingRect() {
        // Computed once and cached, so later changes to the display size are not picked up.
        if (framingRect == null) {
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Example: on a 1080x1920 screen, side = 1080*5/8 = 675, left = (1080-675)/2 = 202 and
            // top = (1920-675)/2 = 622, giving (202, 622, 877, 1297).
            int side = Math.min(metrics.widthPixels, metrics.heightPixels) * 5 / 8;
            int left = (metrics.widthPixels - side) / 2;
            int top = (metrics.heightPixels - side) / 2;
            framingRect = new Rect(left, top, left + side, top + side);
        }
        return framingRect;
    }

    /**
     * 扫码框在预览帧里的位置: 帧是横的 (相机转 90 度显示), 屏幕的 y 是帧的 x
     */
    private synchronized Rect getFramingRectInPreview() {
        if (framingRectInPreview == null) {
            Rect rect = getFramingRect();
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            // Screen y scales to frame x by previewSize.x/heightPixels, and screen x to frame y by
            // previewSize.y/widthPixels. Example: a 1920x1080 preview on that 1080x1920 screen
            // maps (202, 622, 877, 1297) to (622, 202, 1297, 877). openDriver must have run first,
            // since previewSize is needed.
            framingRectInPreview = new Rect(rect.top * previewSize.x / metrics.heightPixels,
                    rect.left * previewSize.y / metrics.widthPixels,
                    rect.bottom * previewSize.x / metrics.heightPixels,
                    rect.right * previewSize.y / metrics.widthPixels);
        }
        return framingRectInPreview;
    }

    /**
     * 一帧预览 (YUV, 前 width*height 字节是亮度) 中要解码的部分
     */
    public PlanarYUVLuminanceSource buildLuminanceSource(byte[] data, int width, int height) {
        // width and height are the values the frame message carried, so the whole frame is
        // decoded.
        if (config.isFullScreenScan()) {
            return new PlanarYUVLuminanceSource(data, width, height, 0, 0, width, height, false);
        }
        Rect rect = getFramingRectInPreview();
        // The crop must lie inside the frame; PlanarYUVLuminanceSource throws
        // IllegalArgumentException otherwise.
        return new PlanarYUVLuminanceSource(data, width, height, rect.left, rect.top, rect.width(), rect.height(), false);
    }
}
