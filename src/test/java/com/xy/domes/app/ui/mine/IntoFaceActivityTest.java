/*
 * Robolectric tests of the access-rights screen reached from the mine tab, with PhoneCamera
 * shadowing the camera. The first test seeds a member with one door permission, writes a blank
 * JPEG and passes its path through the system property start.camera. It then enrolls a face and
 * checks that the server stored exactly those bytes. The second test sets start.permissions to
 * deny, so that tapping the enroll button brings up the rationale dialog instead of the camera.
 * Each test clears its property in a finally block, so a failure does not leak it into later
 * tests.
 */
package com.xy.domes.app.ui.mine;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.permissions.CustomizeRationaleDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import parkserver.AppStart;
import parkserver.ParkServer;
import parkserver.PhoneCamera;

/** the doors the member may pass, and the face enrolled through the camera, from the mine tab. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = PhoneCamera.class)
public class IntoFaceActivityTest {

    @Test
    public void faceTakenAfterTheCountdownIsUploadedAndShownAsEnrolled() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        // faceImg starts empty, so the screen offers to capture a face rather than recapture one.
        JsonObject m = server.add("members", JsonParser.parseString("{mobile:'13900001212',password:'face12',"
                + "memberName:'李想',headImage:'',faceImg:'',tenantId:2}").getAsJsonObject());
        // A door permission for door 3 alone, so the list must show the B building and not the A
        // building.
        JsonObject right = new JsonObject();
        right.add("memberId", m.get("id"));
        right.addProperty("doorId", 3);
        server.list("doorPermissions").add(right);
        File scene = File.createTempFile("face", ".jpg");
        // A 120x160 RGB image, all black because nothing is drawn, written as JPEG to a temp file
        // whose path is passed to the camera through start.camera.
        ImageIO.write(new BufferedImage(120, 160, BufferedImage.TYPE_INT_RGB), "jpg", scene);
        System.setProperty("start.camera", scene.getPath());
        try {
            AppStart.setLocation(30.2772, 120.1296);
            AppStart.launch();
            AppStart.run("tap:tv_yes");
            AppStart.login("13900001212", "face12");
            AppStart.run("tap:tv_home_me;tap:出入权限");
            List<String> texts = AppStart.texts();
            assertTrue(texts.toString(), texts.contains("多么科技园 B 座") && texts.contains("B 座二层云帆设计 ,"));
            assertFalse(texts.contains("多么科技园 A 座"));
            assertTrue(texts.contains("采集人脸"));

            // The 4000 ms wait covers the countdown after the take-photo button, before
            // FaceActivity is expected on top.
            AppStart.run("tap:into_face_btn;tap:img_take;wait:4000");
            assertEquals(FaceActivity.class, AppStart.top().getClass());
            AppStart.run("tap:tv_upload");
            assertEquals("上传人脸成功！", AppStart.toast());
        } finally {
            System.clearProperty("start.camera");
        }
        // After the upload, the flow is back on IntoFaceActivity with the recapture label and the
        // face_tv hint hidden.
        assertEquals(IntoFaceActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("重新采集"));
        assertEquals(View.GONE, AppStart.top().findViewById(R.id.face_tv).getVisibility());
        // faceImg is read from m after the upload, so the test expects the server to have filled
        // in this very object. The file served at baseUrl plus that path must match the written
        // JPEG byte for byte.
        try (InputStream stored = new URL(server.baseUrl() + m.get("faceImg").getAsString()).openStream()) {
            assertArrayEquals(Files.readAllBytes(scene.toPath()), stored.readAllBytes());
        }
    }

    @Test
    public void refusedCameraPermissionGivesTheSettingsMessageAndNoCamera() throws Exception {
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        AppStart.run("tap:tv_home_me;tap:出入权限");
        // Set only after navigation, so the denial applies to the enroll tap alone and not to
        // login or location.
        System.setProperty("start.permissions", "deny");
        try {
            AppStart.run("tap:into_face_btn");
        } finally {
            System.clearProperty("start.permissions");
        }
        // Denial shows a CustomizeRationaleDialog naming the camera permission.
        assertTrue(AppStart.topDialog() instanceof CustomizeRationaleDialog);
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("您需要去应用程序设置当中手动开启权限") && texts.contains("相机"));
        // Cancelling closes the dialog and stays on the access-rights screen.
        AppStart.run("tap:取消");
        assertEquals(IntoFaceActivity.class, AppStart.top().getClass());
        assertNull(AppStart.topDialog());
    }
}
