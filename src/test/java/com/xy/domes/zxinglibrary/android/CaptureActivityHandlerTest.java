/*
 * Runs the real CaptureActivityHandler and its decode thread against frames from PhoneCamera.
 * While the scene is empty, frames hold no code and nothing reaches handleDecode. Once
 * PhoneCamera.scene holds the door URL, the handler keeps requesting frames until one decodes as a
 * QR code. The anonymous CaptureInterface returns the handler and camera manager fields and
 * records results in a CopyOnWriteArrayList, which is read here while the looper and the decode
 * thread both run.
 */
package com.xy.domes.zxinglibrary.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;
import com.xy.domes.zxinglibrary.view.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import parkserver.PhoneCamera;

/**
 * 相机预览帧 (NV21) 经解码线程: 没有码的帧后再要下一帧, 有二维码的帧交给 CaptureInterface.handleDecode
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class CaptureActivityHandlerTest {

    private static final String TEXT = "http://door.example/qrcode/unlock/01/1024";

    private final List<Result> decoded = new CopyOnWriteArrayList<>();
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;

    private final CaptureInterface capture = new CaptureInterface() {
        public ViewfinderView getViewfinderView() { return null; }
        public void handleDecode(Result result) { decoded.add(result); }
        public void switchFlashImg(int flashState) { }
        // Returns the field, which is null until the handler is assigned after construction.
        public Handler getHandler() { return handler; }
        public CameraManager getCameraManager() { return cameraManager; }
        public ZxingConfig getZxingConfig() { return null; }
    };

    private void run(int ms) throws InterruptedException {
        // The real sleep gives the decode thread time to work, and idleFor moves the main looper's
        // fake clock in 10 ms steps; the loop stops early once anything is decoded.
        for (int t = 0; t < ms && decoded.isEmpty(); t += 10) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    @Test
    public void blankFramesAreFollowedByTheNextUntilOneHoldsAQrCode() throws Exception {
        PhoneCamera.scene = null;
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(false);
        cameraManager = new CameraManager(RuntimeEnvironment.getApplication(), config);
        // Opens the camera with no preview surface, which is enough for the frames PhoneCamera
        // supplies.
        cameraManager.openDriver(null);
        handler = new CaptureActivityHandler(capture);
        handler.setCameraManager(cameraManager);

        run(300);
        // About 300 ms of blank frames must decode nothing.
        assertTrue(decoded.isEmpty());
        PhoneCamera.scene = TEXT;
        // Allows up to about 5 s for a frame showing the new scene to be requested and decoded.
        run(5000);
        assertEquals(TEXT, decoded.get(0).getText());
        assertEquals(BarcodeFormat.QR_CODE, decoded.get(0).getBarcodeFormat());
        // Stops the decode thread so that it does not outlive the test.
        handler.quitSynchronously();
    }
}
