/*
 * Draws the scan overlay only when a CameraManager and a config are set and full-screen scanning
 * is off. Around the manager's framing rect it paints four mask strips, eight bars forming the
 * corners, and a scan line that steps down the frame. Each onDraw advances the line and schedules
 * a redraw of just the frame area 16 ms later, so the animation keeps going while the view is
 * drawn.
 */
package com.xy.domes.zxinglibrary.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;

/**
 * 盖在相机预览上的扫码框: 框外半透明遮罩, 四个角和上下移动的扫描线
 */
public final class ViewfinderView extends View {

    private static final int MASK_COLOR = 0x60000000;
    private static final int FRAME_COLOR = 0xFF1FB3E2;
    private static final long ANIMATION_DELAY = 16L;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private CameraManager cameraManager;
    private ZxingConfig config;
    private int scanLineTop;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        // Redraws so the overlay appears once a manager is available.
        invalidate();
    }

    public void setZxingConfig(ZxingConfig config) {
        this.config = config;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // In these cases no redraw is scheduled either, and setZxingConfig does not invalidate, so
        // drawing starts only on the next invalidate.
        if (cameraManager == null || config == null || config.isFullScreenScan()) {
            return;
        }
        Rect frame = cameraManager.getFramingRect();
        int width = getWidth();
        int height = getHeight();

        paint.setColor(MASK_COLOR);
        // The four strips cover above, left of, right of and below the frame, leaving the frame
        // itself clear.
        canvas.drawRect(0, 0, width, frame.top, paint);
        canvas.drawRect(0, frame.top, frame.left, frame.bottom, paint);
        canvas.drawRect(frame.right, frame.top, width, frame.bottom, paint);
        canvas.drawRect(0, frame.bottom, width, height, paint);

        paint.setColor(FRAME_COLOR);
        // Example: a 675 px frame gives corner = 67 and thick = max(4, 67/8 = 8) = 8.
        int corner = frame.width() / 10;
        int thick = Math.max(4, corner / 8);
        canvas.drawRect(frame.left, frame.top, frame.left + corner, frame.top + thick, paint);
        canvas.drawRect(frame.left, frame.top, frame.left + thick, frame.top + corner, paint);
        canvas.drawRect(frame.right - corner, frame.top, frame.right, frame.top + thick, paint);
        canvas.drawRect(frame.right - thick, frame.top, frame.right, frame.top + corner, paint);
        canvas.drawRect(frame.left, frame.bottom - thick, frame.left + corner, frame.bottom, paint);
        canvas.drawRect(frame.left, frame.bottom - corner, frame.left + thick, frame.bottom, paint);
        canvas.drawRect(frame.right - corner, frame.bottom - thick, frame.right, frame.bottom, paint);
        canvas.drawRect(frame.right - thick, frame.bottom - corner, frame.right, frame.bottom, paint);

        // The line restarts at the top once it would pass the bottom edge. It moves down by thick,
        // for example 8 px, on each redraw.
        if (scanLineTop < frame.top || scanLineTop > frame.bottom - thick) {
            scanLineTop = frame.top;
        }
        canvas.drawRect(frame.left + thick, scanLineTop, frame.right - thick, scanLineTop + thick / 2, paint);
        scanLineTop += thick;
        // Only the frame area is invalidated, so the mask and the rest of the view are not redrawn
        // for the animation.
        postInvalidateDelayed(ANIMATION_DELAY, frame.left, frame.top, frame.right, frame.bottom);
    }
}
