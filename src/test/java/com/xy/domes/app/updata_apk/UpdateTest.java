/*
 * Checks the app's update flow against the test server. A newer published version is offered after
 * the privacy consent, downloaded into the external cache and handed to the package installer. An
 * equal version is not offered, and a download from a missing file reports failure.
 * UpdateApi.publish changes the server's appVersion entry, so each test starts from a copy kept
 * before it and put back after it.
 */
package com.xy.domes.app.updata_apk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.gson.JsonObject;
import com.xy.domes.app.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Random;

import parkserver.AppStart;
import parkserver.ParkServer;
import parkserver.UpdateApi;

/** the update check after privacy consent, the download and the hand-over to the installer. */
@RunWith(RobolectricTestRunner.class)
public class UpdateTest {

    private ParkServer server;
    private JsonObject current;

    @Before
    public void keepCurrentVersion() throws Exception {
        server = AppStart.pointAppAtServer();
        // A deep copy is kept, because publish and the tests change the stored object itself.
        current = server.db.getAsJsonObject("appVersion").deepCopy();
    }

    @After
    public void restoreCurrentVersion() {
        server.db.add("appVersion", current);
    }

    @Test
    public void newerVersionIsOfferedDownloadedAndHandedToTheInstaller() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        byte[] apk = new byte[300_000];
        // A seeded Random fills 300,000 bytes, so the saved file can be compared byte for byte.
        new Random(14).nextBytes(apk);
        UpdateApi.publish(server, 14, "1. 新增访客邀请\n2. 修复已知问题", apk);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        Dialog d = AppStart.topDialog();
        assertTrue(d instanceof Updata_Dialog);
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("1. 新增访客邀请\n2. 修复已知问题"));

        AppStart.run("tap:立即更新");
        // After the download the same button reads the install string instead of 立即更新.
        assertEquals(app.getString(R.string.install), ((TextView) d.findViewById(R.id.up_now)).getText().toString());
        File file = new File(app.getExternalCacheDir(), CommonCons.SAVE_APP_NAME);
        assertArrayEquals(apk, Files.readAllBytes(file.toPath()));
        d.findViewById(R.id.up_now).performClick();
        Intent install = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The APK is passed as a FileProvider content URI under the app's authority, with read
        // permission granted to the installer.
        assertEquals(FileProvider.getUriForFile(app, "com.xy.domes.app.fileprovider", file), install.getData());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void sameVersionIsNotOffered() throws Exception {
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        // With version 13 on both sides, the check finds nothing newer and no dialog opens.
        assertEquals(13, AppUtils.getVersionCode(AppStart.top()));
        assertEquals(13, server.db.getAsJsonObject("appVersion").get("versionId").getAsInt());
        assertNull(AppStart.topDialog());
    }

    @Test
    public void failedDownloadSaysSo() throws Exception {
        UpdateApi.publish(server, 14, "1. 修复已知问题", new byte[1000]);
        // Pointing updateUrl at a file the server does not hold makes the download fail.
        server.db.getAsJsonObject("appVersion").addProperty("updateUrl", "upload/gone.apk");
        AppStart.launch();
        AppStart.run("tap:tv_yes;tap:立即更新");
        assertEquals("升级失败", AppStart.toast());
        assertEquals("立即更新", ((TextView) AppStart.topDialog().findViewById(R.id.up_now)).getText().toString());
    }
}
