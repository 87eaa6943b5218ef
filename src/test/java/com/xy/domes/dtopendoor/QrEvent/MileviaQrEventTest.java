package com.xy.domes.dtopendoor.QrEvent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.xy.domes.app.opendoor.ScanActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import parkserver.AppStart;
import parkserver.PhoneCamera;

/** the two-tab scan screen: a door the member may not open; codes outside the whitelist or of another kind are not sent. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi", shadows = PhoneCamera.class)
public class MileviaQrEventTest {

    @Test
    public void doorWithoutRightFailsAndOtherCodesAreNotSent() throws Exception {
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        // The member has no right to this door, so the scan ends in the 开门失败 dialog checked below.
        PhoneCamera.scene = "http://door.example/qrcode/unlock/01/2048";
        AppStart.top().startActivity(new Intent(AppStart.top(), ScanActivity.class).putExtra("type", ScanActivity.TYPE_QR));
        // 2000 ms of emulated time allows for the decode, the open request and the result dialog.
        AppStart.settle(2000);
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("开门失败"));

        // 返回: scanning goes on; a door code from a host outside the whitelist opens nothing
        PhoneCamera.scene = "http://door.example.evil.test/qrcode/unlock/01/1025";
        AppStart.run("tap:返回;wait:1500");
        // Still on the scan screen with no dialog: the look-alike code gave no result at all.
        assertEquals(ScanActivity.class, AppStart.top().getClass());
        assertNull(AppStart.topDialog());

        // match is asked directly. Even on a whitelisted host, these codes are refused: another
        // path form, a query-style code and an empty string.
        MileviaQrEvent event = new MileviaQrEvent((BaseActivity) AppStart.top(), null);
        assertFalse(event.match("http://door.example/qrcode/unlock/02/1025"));
        assertFalse(event.match("http://door.example/qrcode/unlock?doorInfo={}"));
        assertFalse(event.match(""));
    }

    /** Not logged in (no member id): the door code is sent and the refusal shown. */
    @Test
    public void doorCodeWhileLoggedOutShowsTheFailure() throws Exception {
        // There is no login here, so there is no member id, yet the code is still sent and the
        // refusal shown.
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        PhoneCamera.scene = "http://door.example/qrcode/unlock/01/1024";
        AppStart.top().startActivity(new Intent(AppStart.top(), ScanActivity.class).putExtra("type", ScanActivity.TYPE_QR));
        AppStart.settle(2000);
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("开门失败"));
    }
}
