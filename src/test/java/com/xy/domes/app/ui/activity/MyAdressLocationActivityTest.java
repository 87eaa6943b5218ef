/*
 * Robolectric tests of choosing the current building or park. A tap on the list saves the choice
 * locally and on the server member, and the home tab shows it. Relocating with the device location
 * picks the nearest building; too far from any building, the app warns, falls back to 北京市 with id
 * 0, and the home tab shows that name. The last test enables GPS without a fix and checks that
 * leaving the screen removes its location listener.
 */
package com.xy.domes.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.LocationManager;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLocationManager;

import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** switching the current building or park, by a tap or by the device's location. */
@RunWith(RobolectricTestRunner.class)
public class MyAdressLocationActivityTest {

    /**
     * Reads the text of a TextView on the screen currently on top.
     */
    static String shown(int id) {
        return ((TextView) AppStart.top().findViewById(id)).getText().toString();
    }

    @Test
    public void tappedBuildingOrParkIsSavedAndShownOnTheHomeTab() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.setLocation(30.2772, 120.1296);
        JsonObject m = HomeInformationTest.loginFreshMember(server);
        // The location set above is nearest building A, so that building is shown after login.
        assertEquals("多么科技园 A 座", shown(R.id.tv_gps));

        AppStart.run("tap:gps_rl");
        assertEquals(MyAdressLocationActivity.class, AppStart.top().getClass());
        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.containsAll(List.of("多么科技园 A 座", "多么科技园 B 座", "多么科技园")));

        AppStart.run("tap:多么科技园 B 座");
        assertEquals(MainActivity.class, AppStart.top().getClass());
        assertEquals("多么科技园 B 座", shown(R.id.tv_gps));
        // The id is saved locally; the server's member record holds type 2 for a building.
        assertEquals(2, SPUtils.get(AppStart.top(), "buildParkId", 0));
        assertEquals(2, m.get("buildParkType").getAsInt());

        AppStart.run("tap:gps_rl;tap:多么科技园");
        assertEquals("多么科技园", shown(R.id.tv_gps));
        // Choosing the park stores type 3 with the park's id 1 on the member.
        assertEquals(3, m.get("buildParkType").getAsInt());
        assertEquals(1, m.get("buildParkId").getAsInt());
    }

    @Test
    public void locatingPicksTheNearestBuildingElseFallsBackToBeijing() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        // These coordinates are nearer building B, so login picks it.
        AppStart.setLocation(30.2767, 120.1303);
        HomeInformationTest.loginFreshMember(server);
        assertEquals("多么科技园 B 座", shown(R.id.tv_gps));

        AppStart.run("tap:gps_rl");
        // Moving near building A before relocating shows the nearest building is chosen anew.
        AppStart.setLocation(30.2771, 120.1297);
        AppStart.run("tap:reply_location_btn");
        assertEquals("多么科技园 A 座", shown(R.id.location_adress));
        assertEquals("多么科技园 A 座", SPUtils.get(AppStart.top(), "buildParkName", ""));

        // Beijing is far from every building, so relocating falls back.
        AppStart.setLocation(39.9042, 116.4074);
        AppStart.run("tap:reply_location_btn");
        assertEquals("当前位置附近暂无园区", AppStart.toast());
        assertEquals("北京市", SPUtils.get(AppStart.top(), "buildParkName", ""));
        assertEquals(0, SPUtils.get(AppStart.top(), "buildParkId", -1));

        // Going back shows the fallback name on the home tab.
        AppStart.run("tap:title_left_image");
        assertEquals("北京市", shown(R.id.tv_gps));
    }

    /** Indoors, no fix arrives: leaving the screen ends the wait for one. */
    @Test
    public void leavingTheScreenStopsWaitingForAFix() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        HomeInformationTest.loginFreshMember(server);
        // GPS is enabled but no location is given, so a location request stays waiting for a fix.
        ShadowLocationManager system = shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE));
        system.setProviderEnabled(LocationManager.GPS_PROVIDER, true);

        AppStart.run("tap:gps_rl;tap:reply_location_btn");
        assertEquals("正在定位中...", shown(R.id.location_adress));
        assertTrue(!system.getLocationUpdateListeners().isEmpty());
        AppStart.run("tap:title_left_image");
        // An empty listener list shows that leaving the screen removed the request.
        assertTrue(system.getLocationUpdateListeners().isEmpty());
    }
}
