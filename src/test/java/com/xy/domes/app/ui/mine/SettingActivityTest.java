/*
 * Walks the mine tab's settings and contact screens and checks what each one loads: the privacy
 * page URL in a WebView along with the bundled asset's text, the user agreement text in a
 * TextView, the version on the about screen, and the dial intent from contact us. Each test
 * launches the app itself and sets up no server or login.
 */
package com.xy.domes.app.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.widget.TextView;

import com.xy.domes.app.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import parkserver.AppStart;

/** settings (the agreements, about us) and contact us from the mine tab. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Test
    public void settingsOpenThePrivacyAndUserAgreementsAndTheVersion() throws Exception {
        // The application context is needed to open the packaged asset directly.
        Context app = RuntimeEnvironment.getApplication();
        AppStart.launch();
        AppStart.run("tap:tv_yes;tap:tv_home_me;tap:mine_seting;tap:setting_private_zc_rl");
        WebView web = AppStart.top().findViewById(R.id.webview);
        // The WebView shadow only records the URL it was given, so the page's text is checked by
        // reading the asset below.
        assertEquals("file:///android_asset/web/privacyPolicy.html", shadowOf(web).getLastLoadedUrl());
        try (InputStream page = app.getAssets().open("web/privacyPolicy.html")) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("隐私政策"));
        }
        // back returns to the settings list before the next entry is tapped.
        AppStart.run("back;tap:setting_user_agreement_rl");
        String user = ((TextView) AppStart.top().findViewById(R.id.content)).getText().toString();
        assertTrue(user, user.startsWith("用户服务协议") && user.contains("一、账号注册与使用"));
        AppStart.run("back;tap:setting_about_us_rl");
        // Tied to the app's version string; it has to change whenever that does.
        assertTrue(AppStart.texts().contains("Version 1.1.3"));
    }

    @Test
    public void contactUsHandsTheNumberToTheDialer() throws Exception {
        AppStart.launch();
        AppStart.run("tap:tv_yes;tap:tv_home_me;tap:mine_contanct_us_rl;tap:contanct_rl");
        String number = RuntimeEnvironment.getApplication().getString(R.string.call_phone_number);
        assertTrue(AppStart.texts().contains(number));
        // The dialog's confirm button is clicked directly on the dialog on top.
        AppStart.topDialog().findViewById(R.id.call_phone_sure).performClick();
        // Takes the next intent the shadow application recorded as started.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The number comes from the call_phone_number string resource, so the shown number and the
        // dialled one match.
        assertEquals(Uri.parse("tel:" + number), dial.getData());
    }
}
