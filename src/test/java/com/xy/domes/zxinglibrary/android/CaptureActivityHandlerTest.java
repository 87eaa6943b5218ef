package com.xy.domes.zxinglibrary.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;
import com.xy.domes.zxinglibrary.view.ViewfinderView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 相机预览帧 (NV21) 里的二维码经解码线程交给 CaptureInterface.handleDecode
 */
@RunWith(RobolectricTestRunner.class)
public class CaptureActivityHandlerTest {

    private static final String TEXT = "http://door.example/qrcode/unlock/01/1024";

    private final List<Result> decoded = new CopyOnWriteArrayList<>();
    private CameraManager cameraManager;
    private CaptureActivityHandler handler;

    private final CaptureInterface capture = new CaptureInterface() {
        public ViewfinderView getViewfinderView() { return null; }
        public void handleDecode(Result result) { decoded.add(result); }
        public void switchFlashImg(int flashState) { }
        public Handler getHandler() { return handler; }
        public CameraManager getCameraManager() { return cameraManager; }
        public ZxingConfig getZxingConfig() { return null; }
    };

    private static Object field(Object owner, String name) throws Exception {
        Field f = CameraManager.class.getDeclaredField(name);
        f.setAccessible(true);
        return f.get(owner);
    }

    /** 白底的一帧, 中间画上二维码 (亮度平面), 色度为 128 */
    private static byte[] frame(int width, int height, String text) throws Exception {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            int side = Math.min(width, height) / 3;
            BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, side, side);
            int left = (width - matrix.getWidth()) / 2;
            int top = (height - matrix.getHeight()) / 2;
            for (int y = 0; y < matrix.getHeight(); y++) {
                for (int x = 0; x < matrix.getWidth(); x++) {
                    if (matrix.get(x, y)) {
                        data[(top + y) * width + left + x] = 0;
                    }
                }
            }
        }
        return data;
    }

    @Test
    public void blankFrameAsksForTheNextAndQrFrameIsDecoded() throws Exception {
        ZxingConfig config = new ZxingConfig();
        config.setFullScreenScan(false);
        cameraManager = new CameraManager(RuntimeEnvironment.getApplication(), config);
        cameraManager.openDriver(null);
        Camera camera = (Camera) field(cameraManager, "camera");
        Camera.Size size = camera.getParameters().getPreviewSize();
        handler = new CaptureActivityHandler(capture);
        handler.setCameraManager(cameraManager);

        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, null));
        for (int i = 0; i < 200 && field(cameraManager, "previewHandler") == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(decoded.isEmpty());

        shadowOf(camera).invokePreviewCallback(frame(size.width, size.height, TEXT));
        for (int i = 0; i < 200 && decoded.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(TEXT, decoded.get(0).getText());
        assertEquals(BarcodeFormat.QR_CODE, decoded.get(0).getBarcodeFormat());
        handler.quitSynchronously();
    }
}
