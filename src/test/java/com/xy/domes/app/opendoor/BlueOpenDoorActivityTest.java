/*
 * Runs the whole app against ParkServer through AppStart and checks Bluetooth door opening from a
 * member's side: which locks in range are listed, the text shown after an open or a refused key,
 * and the open-log entry the server receives. Two further tests recreate the Bluetooth screen and
 * the two-tab screen and count the door fragments that survive.
 */
package com.xy.domes.app.opendoor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xy.domes.dtopendoor.BleOpenFragment;
import com.xy.domes.dtopendoor.QrOpenFragment;

import cn.com.milevia.rfBleService.DoorLock;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the member's doors in range, opened by Bluetooth with the key of the saved key type; the open logged on the server. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xxhdpi")
public class BlueOpenDoorActivityTest {

    private static final String MAIN_DOOR = "4D4C5601A1C8FD1901", STUDIO_DOOR = "4D4C5601A1C8FD1902", OTHER_COMPANY = "4D4C5601A2C8FD1903";

    /**
     * Each test starts from here; the returned server is used to read the logs the app writes.
     */
    private ParkServer loggedIn() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        return server;
    }

    /** The open log entries added since {@code from}. */
    private static JsonObject loggedSince(ParkServer server, int from) {
        JsonArray logs = server.list("deviceOpenLogs");
        // Exactly one entry must have been added; it is the one at index from.
        assertEquals(from + 1, logs.size());
        return logs.get(from).getAsJsonObject();
    }

    @Test
    public void listsOnlyThePermittedDoorsInRangeAndOpensOneWithTheLog() throws Exception {
        ParkServer server = loggedIn();
        // Both placed locks hold the vendor key; OTHER_COMPANY is in range yet must not be listed,
        // and STUDIO_DOOR is not in range at all.
        new DoorLock(MAIN_DOOR, DoorLock.VENDOR_KEY).placeInRange();
        new DoorLock(OTHER_COMPANY, DoorLock.VENDOR_KEY).placeInRange();
        // The log count before the scan, so the open's entry is found at this index.
        int logs = server.list("deviceOpenLogs").size();
        AppStart.run("tap:btn_scan;wait:2000");
        assertEquals(BlueOpenDoorActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("A 座一层大门"));
        assertFalse(texts.contains("A 座三层星河软件"));
        assertFalse(texts.contains("B 座二层云帆设计"));

        // Taps the listed door by its text and waits two seconds for the open to finish.
        AppStart.run("tap:A 座一层大门;wait:2000");
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("门已打开，请通行"));
        JsonObject log = loggedSince(server, logs);
        assertEquals(MAIN_DOOR, log.get("mac").getAsString());
        assertEquals(1, log.get("memberId").getAsInt());
        assertEquals(1, log.get("optFrom").getAsInt());
        // memberId, optFrom and status must all be 1 for a successful Bluetooth open by the member
        // logged in above.
        assertEquals(1, log.get("status").getAsInt());
    }

    /** In the two-tab screen: a lock holding the other key type's key refuses the member's key. */
    @Test
    public void lockWithAnotherKeyRefusesAndTheFailureIsLogged() throws Exception {
        ParkServer server = loggedIn();
        // This lock's key is not DoorLock.VENDOR_KEY, so the member's key is refused.
        new DoorLock(STUDIO_DOOR, "30313233343536373839414243444546").placeInRange();
        int logs = server.list("deviceOpenLogs").size();
        // Opens the two-tab screen directly with the Bluetooth type.
        AppStart.top().startActivity(new Intent(AppStart.top(), JBOpenDoorActivity.class).putExtra("type", ScanActivity.TYPE_BLE));
        AppStart.run("wait:2000;tap:A 座三层星河软件;wait:2000");
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("开门失败：门锁密钥不对"));
        JsonObject log = loggedSince(server, logs);
        assertEquals(STUDIO_DOOR, log.get("mac").getAsString());
        // A refused open is logged with status 2 instead of 1.
        assertEquals(2, log.get("status").getAsInt());
    }

    /** How many door fragments of that kind the screen holds, and how many of those it shows. */
    private static List<Integer> fragments(FragmentActivity screen, Class<?> kind) {
        // The counts come back as [added, shown]; a hidden fragment counts as added only.
        int added = 0, shown = 0;
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (kind.isInstance(f)) {
                added++;
                shown += f.isHidden() ? 0 : 1;
            }
        }
        return List.of(added, shown);
    }

    /** Recreated (a rotation, a restore), the screen keeps its one Bluetooth fragment. */
    @Test
    public void recreatedBluetoothScreenHasOneFragment() throws Exception {
        loggedIn();
        FragmentActivity screen = Robolectric.buildActivity(BlueOpenDoorActivity.class).setup().recreate().get();
        // After recreation exactly one BleOpenFragment exists, and it is shown.
        assertEquals(List.of(1, 1), fragments(screen, BleOpenFragment.class));
    }

    /** Recreated after the switch to Bluetooth, the two-tab screen keeps one fragment of each, the QR code one shown. */
    @Test
    public void recreatedTwoTabScreenHasOneFragmentOfEach() throws Exception {
        loggedIn();
        Intent both = new Intent(AppStart.top(), JBOpenDoorActivity.class).putExtra("type", ScanActivity.TYPE_BOTH);
        ActivityController<JBOpenDoorActivity> scan = Robolectric.buildActivity(JBOpenDoorActivity.class, both).setup();
        scan.get().onBleClick();
        FragmentActivity screen = scan.recreate().get();
        assertEquals(List.of(1, 1), fragments(screen, QrOpenFragment.class));
        assertEquals(List.of(1, 0), fragments(screen, BleOpenFragment.class));
    }
}
