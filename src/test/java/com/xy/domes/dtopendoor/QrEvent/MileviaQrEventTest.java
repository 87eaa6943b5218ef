package com.xy.domes.dtopendoor.QrEvent;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.xy.domes.dthttp.HttpBaseUrlSelect;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import parkserver.ParkServer;

/** §4.2: a QR code with /qrcode/unlock/01/<id> opens door <id> through the server; other codes are not this event's. */
@RunWith(RobolectricTestRunner.class)
public class MileviaQrEventTest {

    public static class ScanScreen extends BaseActivity {
    }

    private final List<Map<String, String>> asked = new CopyOnWriteArrayList<>();

    private String dialogTitleAfter(MileviaQrEvent event, String qr) throws Exception {
        ShadowAlertDialog.reset();
        assertTrue(qr, event.match(qr));
        for (int i = 0; i < 200 && ShadowAlertDialog.getLatestAlertDialog() == null; i++) {
            Thread.sleep(25);
            shadowOf(getMainLooper()).idle();
        }
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        return String.valueOf(shadowOf(dialog).getTitle());
    }

    @Test
    public void unlockCodeSendsItsDoorIdAndOtherCodesAreLeft() throws Exception {
        ParkServer server = ParkServer.shared();
        HttpBaseUrlSelect.baseUrl = server.baseUrl();
        // the door server: door 1024 opens, others don't
        server.route("app/v2/reformer/scanOpenDoor", r -> {
            asked.add(new HashMap<>(r.params));
            if (!"1024".equals(r.str("qrcode"))) {
                throw ParkServer.fail("无权限");
            }
            return null;
        });
        ScanScreen screen = Robolectric.buildActivity(ScanScreen.class).setup().get();
        SPUtils.put(screen, "memberId", "7");
        MileviaQrEvent event = new MileviaQrEvent(screen, null);

        assertEquals("开门成功", dialogTitleAfter(event, "http://door.example/qrcode/unlock/01/1024?t=1690000000"));
        Map<String, String> sent = asked.get(0);
        assertEquals("1024", sent.get("qrcode"));
        assertEquals("1", sent.get("openType"));
        assertEquals("7", sent.get("memberId"));

        assertEquals("开门失败", dialogTitleAfter(event, "https://wapi.appservice.example/qrcode/unlock/01/2048"));
        assertEquals("2048", asked.get(1).get("qrcode"));

        assertFalse(event.match("http://door.example/qrcode/unlock/02/1024"));
        assertFalse(event.match("http://door.example/qrcode/unlock?doorInfo={}"));
        assertFalse(event.match(""));
        assertEquals(2, asked.size());
    }
}
