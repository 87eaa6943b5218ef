/*
 * Owns one process-wide android.hardware.Camera: openCamera picks and orients it, bindView
 * supplies the preview surface, and startPreview runs only once both are present, so those two may
 * be called in either order. takePicture writes the JPEG to a fixed file in the app's files
 * directory and reports through ISavePicCallback; releaseCamera frees the device so a later
 * openCamera can open it again.
 */
package com.xy.domes.dtcamera.widget;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import com.xy.domes.dtcamera.CustomCameraAgent;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 相机(优先前置)的打开, 预览, 拍照与释放; 照片存到应用私有目录
 */
public class CameraManager {
    private static CameraManager instance;
    private Context context;
    private Camera camera;
    private int cameraId;
    private SurfaceHolder holder;

    /**
     * Double-checked creation that stores the application context, not the caller's, so the
     * singleton keeps no activity.
     */
    public static CameraManager getInstance(Context context) {
        if (instance == null) {
            synchronized (CameraManager.class) {
                if (instance == null) {
                    instance = new CameraManager(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    private CameraManager(Context context) {
        this.context = context;
    }

    /**
     * 打开相机, displayRotation 为 Display.getRotation()
     */
    void openCamera(int displayRotation) {
        // An already open camera is kept, so repeated calls neither reopen it nor change its
        // orientation.
        if (camera != null) {
            return;
        }
        Camera.CameraInfo info = new Camera.CameraInfo();
        cameraId = 0;
        // The first front-facing camera wins; with none, camera 0 is used.
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                cameraId = i;
                break;
            }
        }
        Camera.getCameraInfo(cameraId, info);
        // displayRotation must be 0 to 3, the Surface rotation constants, which index the degrees
        // table.
        int degrees = new int[]{0, 90, 180, 270}[displayRotation];
        boolean front = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT;
        camera = Camera.open(cameraId);
        // Preview orientation: a front camera mounted at 270 with rotation 0 gives (360 - 270) %
        // 360 = 90, the subtraction undoing the mirror; a back camera mounted at 90 gives 90.
        camera.setDisplayOrientation(front ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360);
        Camera.Parameters parameters = camera.getParameters();
        // JPEG rotation for the same cases: (270 - 0 + 360) % 360 = 270 for the front camera, (90
        // + 0) % 360 = 90 for the back one.
        parameters.setRotation(front ? (info.orientation - degrees + 360) % 360 : (info.orientation + degrees) % 360);
        camera.setParameters(parameters);
        CustomCameraAgent.log("open camera " + cameraId);
        startPreview();
    }

    /**
     * 预览画面的Surface已就绪
     */
    void bindView(SurfaceHolder holder) {
        this.holder = holder;
        startPreview();
    }

    public void unbindView() {
        if (camera != null) {
            // The camera stays open; only the preview stops until a new surface is bound.
            camera.stopPreview();
        }
        holder = null;
    }

    private void startPreview() {
        if (camera == null || holder == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException e) {
            CustomCameraAgent.log("preview failed " + e.getMessage());
        }
    }

    void takePicture(ISavePicCallback callback) {
        if (camera == null) {
            callback.saveFailure("相机未打开");
            return;
        }
        camera.takePicture(null, null, (data, cam) -> {
            // Taking a picture stops the preview, so it is restarted before the file is written.
            startPreview();
            // The same file name is reused, so each shot overwrites the previous one.
            File file = new File(context.getFilesDir(), "face_pick.jpg");
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(data);
            } catch (IOException e) {
                callback.saveFailure(e.getMessage());
                return;
            }
            CustomCameraAgent.log("picture saved " + file.getAbsolutePath());
            callback.saveComplete(file.getAbsolutePath());
        });
    }

    void releaseCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            // Clearing the field lifts openCamera's early return, so the next call opens the
            // device again.
            camera = null;
        }
    }
}
