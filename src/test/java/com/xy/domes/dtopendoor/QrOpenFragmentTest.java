/*
 * Checks that the QR tab of ScanActivity frees the camera while another screen covers it, then
 * scans again after returning. The test logs in at a set location, opens the scan screen with
 * nothing in view, and takes the Camera object from CameraManager's private field by reflection.
 * It then covers the scan screen with AboutUsActivity and asserts the shadow camera was released.
 * Finally it puts a door code in PhoneCamera.scene, goes back, and expects the door-opened text.
 */
package com.xy.domes.dtopendoor;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.hardware.Camera;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.xy.domes.app.opendoor.ScanActivity;
import com.xy.domes.app.ui.mine.AboutUsActivity;
import com.xy.domes.zxinglibrary.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;

import parkserver.AppStart;
import parkserver.PhoneCamera;

/** the QR tab: the camera is let go while the screen is stopped, and scanning goes on when it comes back. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PhoneCamera.class)
public class QrOpenFragmentTest {

    @Test
    public void cameraIsReleasedWhileStoppedAndScansAgainAfter() throws Exception {
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        // With a null scene no code can be decoded, so the door is not opened before the camera
        // has been captured.
        PhoneCamera.scene = null;
        AppStart.top().startActivity(new Intent(AppStart.top(), ScanActivity.class).putExtra("type", ScanActivity.TYPE_QR));
        AppStart.settle(1000);
        Camera camera = null;
        Field open = CameraManager.class.getDeclaredField("camera");
        open.setAccessible(true);
        // If no QrOpenFragment is attached, camera stays null.
        for (Fragment f : ((FragmentActivity) AppStart.top()).getSupportFragmentManager().getFragments()) {
            if (f instanceof QrOpenFragment) {
                camera = (Camera) open.get(((QrOpenFragment) f).getCameraManager());
            }
        }

        AppStart.top().startActivity(new Intent(AppStart.top(), AboutUsActivity.class));
        AppStart.settle(1000);
        assertTrue(shadowOf(camera).isReleased());

        // The scene is set before going back, so the first frames after the camera reopens already
        // hold the code.
        PhoneCamera.scene = "http://door.example/qrcode/unlock/01/1024";
        AppStart.run("back;wait:2000");
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("开门成功"));
    }
}
