/*
 * The phone's camera (a device), for the start and the tests: Robolectric's ShadowCamera, with one
 * camera, facing the user, whose picture is the JPEG file that -Dstart.camera names (what is in
 * front of it); with none named, Robolectric's empty picture. A test or the start registers it
 * with @Config(shadows = PhoneCamera.class).
 */
package parkserver;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowCamera;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Paths;

@Implements(Camera.class)
public class PhoneCamera extends ShadowCamera {

    @RealObject
    private Camera camera;

    @Implementation
    protected static int getNumberOfCameras() {
        return 1;
    }

    @Implementation
    protected static void getCameraInfo(int cameraId, Camera.CameraInfo info) {
        info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
        info.orientation = 270;
    }

    @Implementation
    protected void takePicture(Camera.ShutterCallback shutter, Camera.PictureCallback raw, Camera.PictureCallback jpeg) {
        String scene = System.getProperty("start.camera");
        if (scene == null) {
            super.takePicture(shutter, raw, jpeg);
            return;
        }
        if (shutter != null) {
            shutter.onShutter();
        }
        try {
            jpeg.onPictureTaken(Files.readAllBytes(Paths.get(scene)), camera);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
