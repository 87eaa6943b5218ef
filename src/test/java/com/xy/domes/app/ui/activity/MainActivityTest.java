/*
 * Robolectric tests of app start and the main screen's tabs. A plain launch opens MainActivity on
 * the home tab with the privacy dialog shown. After agreeing and logging in near the park, the
 * home tab shows the building, a notice, every activity and every news title the server holds.
 * Without a login, the mine tab shows only the login entry, which opens the login screen.
 */
package com.xy.domes.app.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.google.gson.JsonElement;
import com.xy.domes.app.R;
import com.xy.domes.app.policy.PrivacyPolicyDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the app starts from its launcher against the server replacement; the home and mine tabs. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void launcherStartsMainActivityWithFirstRunPrivacyDialog() throws Exception {
        Activity main = AppStart.launch();
        assertEquals(MainActivity.class, main.getClass());
        // The home tab is the one selected at start.
        assertTrue(main.findViewById(R.id.tv_home_square).isSelected());
        assertTrue(AppStart.topDialog() instanceof PrivacyPolicyDialog);
    }

    @Test
    public void homeTabShowsTheParkAndItsNoticesActivitiesAndNews() throws Exception {
        ParkServer server = AppStart.pointAppAtServer();
        // These coordinates sit nearest building A, so the home tab shows that building.
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");

        List<String> texts = AppStart.texts();
        assertTrue(texts.toString(), texts.contains("多么科技园 A 座"));
        assertTrue(texts.contains("关于 6 月 15 日园区停电检修的通知"));
        // Expected names come from the server's own lists, so the checks follow its data rather
        // than fixed strings.
        for (JsonElement a : server.list("activities")) {
            assertTrue(texts.contains(a.getAsJsonObject().get("name").getAsString()));
        }
        // Both an open activity, offering sign-up, and an ended one appear.
        assertTrue(texts.contains("立即报名"));
        assertTrue(texts.contains("已结束"));
        AppStart.run("tap:新闻");
        for (JsonElement n : server.list("news")) {
            assertTrue(AppStart.texts().contains(n.getAsJsonObject().get("title").getAsString()));
        }
    }

    @Test
    public void mineTabShowsLoggedOutState() throws Exception {
        AppStart.launch();
        // Agreeing closes the dialog; no login happens, so the mine tab shows its logged-out
        // state.
        AppStart.run("tap:tv_yes;tap:tv_home_me");
        Activity main = AppStart.top();
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_login_str).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.mine_personnol_information_rl).getVisibility());
        AppStart.run("tap:mine_login_str");
        // Compared by simple name, so the login screen's class need not be imported.
        assertEquals("LoginActivity", AppStart.top().getClass().getSimpleName());
    }
}
