/*
 * Robolectric tests of the QR door-opening screen, run against the in-process park server with the
 * camera shadowed by PhoneCamera. The first test logs in, reaches the scan screen from the home
 * tab, and toggles the torch. It then puts a door code in front of the shadowed camera and checks
 * the success text and the open log the server appended. The second test builds the screen
 * directly and reads CameraManager's private camera by reflection, to check that stopping releases
 * the camera and starting again opens a fresh one.
 */
package com.xy.domes.app.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.hardware.Camera;
import android.os.Looper;

import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.zxinglibrary.camera.CameraManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCamera;

import java.lang.reflect.Field;

import parkserver.AppStart;
import parkserver.ParkServer;
import parkserver.PhoneCamera;

/** the camera's frame of a door's QR code, decoded, opens that door through the server; the torch button. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PhoneCamera.class)
public class QrOpenDoorActivityTest {

    @Test
    public void scannedDoorCodeOpensTheDoorAndTheTorchToggles() throws Exception {
        // PhoneCamera.scene is static and outlives a test, so it is cleared first; it stays null
        // through the torch checks, so nothing is decoded before the code is set below.
        PhoneCamera.scene = null;
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        AppStart.run("tap:btn_scan;tap:scan_open_qr_layout");
        assertEquals(QrOpenDoorActivity.class, AppStart.top().getClass());
        TextView torch = AppStart.top().findViewById(R.id.open_led);
        AppStart.run("tap:open_led");
        // The first tap turns the torch on and the label switches to the turn-off text; the second
        // tap switches it back.
        assertEquals("关闭手电筒", torch.getText().toString());
        AppStart.run("tap:open_led");
        assertEquals("打开手电筒", torch.getText().toString());

        // Counting the logs beforehand lets the new entry be found by index: with 3 logs before,
        // the open appends one at index 3.
        int logs = server.list("deviceOpenLogs").size();
        PhoneCamera.scene = "http://door.example/qrcode/unlock/01/1025?t=1718000000";
        // Two seconds lets preview frames be decoded and the open request be answered before the
        // screen's texts are read.
        AppStart.settle(2000);
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("开门成功"));
        JsonArray added = server.list("deviceOpenLogs");
        assertEquals(logs + 1, added.size());
        JsonObject log = added.get(logs).getAsJsonObject();
        // The mac, member and open type are the values the server records for this code and the
        // logged-in account.
        assertEquals("4D4C5601A1C8FD1902", log.get("mac").getAsString());
        assertEquals(1, log.get("memberId").getAsInt());
        assertEquals(1, log.get("openType").getAsInt());
    }

    /** The camera the screen holds once its preview runs. */
    private static Camera previewing(QrOpenDoorActivity screen) throws Exception {
        // CameraManager keeps its camera in a private field with no getter used here, so
        // reflection reads it.
        Field held = CameraManager.class.getDeclaredField("camera");
        held.setAccessible(true);
        // Polls up to 200 times at 25 ms, about 5 seconds, idling the main looper each round so
        // that camera opening posted to it can run.
        for (int i = 0; i < 200; i++) {
            Camera c = (Camera) held.get(screen.getCameraManager());
            if (c != null && Shadow.<ShadowCamera>extract(c).isPreviewing()) {
                return c;
            }
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
        throw new AssertionError("no preview");
    }

    /** Sent to the background, the screen gives the camera back; brought back, it takes one again. */
    @Test
    public void cameraReleasedWhileStoppedAndTakenAgainOnStart() throws Exception {
        AppStart.pointAppAtServer();
        // Camera permission is granted before setup so the screen opens the camera without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<QrOpenDoorActivity> screen = Robolectric.buildActivity(QrOpenDoorActivity.class).setup();
        Camera first = previewing(screen.get());
        // Pause comes before stop, in the lifecycle order Android uses, and the release is checked
        // after stop.
        screen.pause().stop();
        assertTrue(Shadow.<ShadowCamera>extract(first).isReleased());
        screen.start().resume();
        // Comparing identity shows a new Camera was opened rather than the released one being
        // reused.
        assertTrue(previewing(screen.get()) != first);
    }
}
