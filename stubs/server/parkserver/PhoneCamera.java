/*
 * The phone's cameras (a device that can't be had here), for the start and the tests: Robolectric's
 * ShadowCamera (open, parameters with the torch, preview) with two cameras, 0 at the back and 1
 * facing the user.
 * - While previewing, each request for a preview frame is answered 33 ms later (30 frames a second)
 *   with a frame (NV21) of what is in front of it: a white wall, or the QR code of `scene`
 *   (-Dstart.qr), drawn in the middle with zxing's encoder.
 * - A picture taken is the JPEG file that -Dstart.camera names; with none named, Robolectric's
 *   empty picture.
 * The start and the tests put it in place with @Config(shadows = PhoneCamera.class).
 */
package parkserver;

import android.hardware.Camera;
import android.os.Handler;
import android.os.Looper;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    /** The text of the QR code held in front of the camera; null: none. */
    public static volatile String scene;

    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 2;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = cameraId == 0 ? Camera.CameraInfo.CAMERA_FACING_BACK : Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = cameraId == 0 ? 90 : 270;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        String picture = System.getProperty("start.camera");
        if (picture == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        try {
            jpeg.onPictureTaken(Files.readAllBytes(Paths.get(picture)), camera);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    @Implementation
    protected void setOneShotPreviewCallback(Camera.PreviewCallback callback) {
        super.setOneShotPreviewCallback(callback);
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            if (isPreviewing()) {
                Camera.Size size = getParameters().getPreviewSize();
                invokePreviewCallback(frame(size.width, size.height, scene));
            }
        }, 33);
    }

    /** A white frame with the QR code of the text (if any) in its middle, a third of its height high; chroma 128. */
    private static byte[] frame(int width, int height, String text) {
        byte[] data = new byte[width * height * 3 / 2];
        Arrays.fill(data, (byte) 0xFF);
        Arrays.fill(data, width * height, data.length, (byte) 0x80);
        if (text != null) {
            BitMatrix matrix;
            try {
                matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, height / 3, height / 3);
            } catch (WriterException e) {
                throw new IllegalArgumentException(e);
            }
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
}
