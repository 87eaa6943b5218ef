/*
 * Robolectric tests of the first-run privacy dialog. The stored agreement version is read with -1
 * as the default, so -1 means nothing was saved. Agreeing saves version 1, so a second launch
 * shows no dialog. The first disagreement opens a second dialog; disagreeing again finishes the
 * activity and saves nothing.
 */
package com.xy.domes.app.policy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.ui.mine.AgreementActivity;
import com.xy.domes.dthttp.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import parkserver.AppStart;

/** the privacy dialog on the first run, its links, agree and disagree. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyDialogTest {

    @Test
    public void linksOpenTheUserAndPrivacyPagesAndAgreeingIsKept() throws Exception {
        AppStart.launch();
        AppStart.run("tap:《用户协议》");
        assertTrue(AppStart.top() instanceof AgreementActivity);
        assertEquals("用户协议", ((TextView) AppStart.top().findViewById(R.id.title)).getText().toString());
        assertTrue(((TextView) AppStart.top().findViewById(R.id.content)).getText().toString().startsWith("用户服务协议"));
        // Back returns to the main screen with the policy dialog still on top, so the second link
        // can be tapped from it.
        AppStart.run("back;tap:《隐私政策》");
        assertEquals("隐私政策", ((TextView) AppStart.top().findViewById(R.id.title)).getText().toString());
        assertEquals("file:///android_asset/web/privacyPolicy.html",
                shadowOf((WebView) AppStart.top().findViewById(R.id.webview)).getLastLoadedUrl());
        AppStart.run("back");
        // After both pages are closed, the dialog is still open and still waiting for an answer.
        assertTrue(AppStart.topDialog() instanceof PrivacyPolicyDialog);

        AppStart.run("tap:tv_yes");
        assertNull(AppStart.topDialog());
        assertEquals(1, SPUtils.get(AppStart.top(), PrivacyUtils.KEY_PRIVACY_AGREE_VERSION, -1));
        // A relaunch in the same test reads the saved version, so the missing dialog proves the
        // agreement was kept.
        AppStart.launch();
        assertNull(AppStart.topDialog());
    }

    @Test
    public void disagreeingTwiceLeavesTheApp() throws Exception {
        AppStart.launch();
        AppStart.run("tap:tv_no");
        assertTrue(AppStart.topDialog() instanceof PrivacyProtectDialog);
        assertTrue(!AppStart.top().isFinishing());
        AppStart.run("tap:tv_no");
        assertTrue(AppStart.top().isFinishing());
        // Still the default -1: disagreeing never writes the key.
        assertEquals(-1, SPUtils.get(AppStart.top(), PrivacyUtils.KEY_PRIVACY_AGREE_VERSION, -1));
    }
}
