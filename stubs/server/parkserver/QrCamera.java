/*
 * Stand-in for the phone's back camera (a device that can't be had here): Robolectric's
 * ShadowCamera (open, parameters with the torch, preview), which while previewing answers each
 * request for a preview frame 33 ms later (30 frames a second) with a frame (NV21) of what is in
 * front of it: a white wall, or the QR code of `scene`, drawn in the middle with zxing's encoder.
 * The start (-Dstart.qr=<text>) and the tests put it in place with @Config(shadows = QrCamera.class).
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
import org.robolectric.shadows.ShadowCamera;

import java.util.Arrays;

@Implements(Camera.class)
public class QrCamera extends ShadowCamera {

    /** The text of the QR code held in front of the camera; null: none. */
    public static volatile String scene;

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
