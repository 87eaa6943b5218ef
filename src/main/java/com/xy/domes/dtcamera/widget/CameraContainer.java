/*
 * A FrameLayout holding a full-size SurfaceView. The surface lifecycle binds and unbinds the
 * shared CameraManager, while the host drives the camera through onStart, onStop, takePicture and
 * releaseCamera. onStart reads the bound activity's display rotation, so bindActivity has to come
 * first.
 */
package com.xy.domes.dtcamera.widget;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.xy.domes.dtcamera.CustomCameraAgent;

/**
 * 相机预览容器: 页面可见时打开相机并预览, 不可见时释放
 */
public class CameraContainer extends FrameLayout implements SurfaceHolder.Callback {
    private CameraManager cameraManager;
    private Activity activity;

    public CameraContainer(Context context) {
        this(context, null);
    }

    public CameraContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        cameraManager = CameraManager.getInstance(context);
        SurfaceView surfaceView = new SurfaceView(context);
        surfaceView.getHolder().addCallback(this);
        addView(surfaceView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void bindActivity(Activity activity) {
        this.activity = activity;
    }

    public void onStart() {
        try {
            // The bound activity's display rotation is passed to openCamera. Any RuntimeException,
            // including one from an activity that was never bound, is logged rather than thrown.
            cameraManager.openCamera(activity.getWindowManager().getDefaultDisplay().getRotation());
        } catch (RuntimeException e) {
            CustomCameraAgent.log("open camera failed " + e.getMessage());
        }
    }

    public void onStop() {
        // onStop and releaseCamera both release the same manager's camera, so either one ends the
        // preview.
        cameraManager.releaseCamera();
    }

    public void takePicture(ISavePicCallback callback) {
        cameraManager.takePicture(callback);
    }

    public void releaseCamera() {
        cameraManager.releaseCamera();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        cameraManager.bindView(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        cameraManager.unbindView();
    }
}
