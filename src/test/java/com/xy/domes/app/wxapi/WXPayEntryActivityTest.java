/*
 * Sends WeChat's pay answer to the app through the open SDK's MMessageActV2 channel. It checks
 * that a successful answer opens the pay success page with its toast. It also checks that
 * WXPayEntryActivity and WXEntryActivity close when started without any answer, leaving
 * MainActivity on top. Each test accepts the privacy consent first.
 */
package com.xy.domes.app.wxapi;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xy.domes.app.dtApp;
import com.xy.domes.app.ui.activity.MainActivity;
import com.xy.domes.app.ui.office.PaySuccessMeetRoomActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import parkserver.AppStart;

/** WeChat's callbacks into the app, WXPayEntryActivity and WXEntryActivity. */
@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    /** WeChat's pay answer, sent back to the app over the SDK's own channel, as WeChat does. */
    private static void weChatAnswers(int errCode) {
        Bundle b = new Bundle();
        PayResp resp = new PayResp();
        resp.errCode = errCode;
        resp.prepayId = "wx-prepay-1";
        // The response is written into the bundle in the SDK's own form, next to the token key
        // that the channel carries.
        resp.toBundle(b);
        b.putString("wx_token_key", "com.tencent.mm.openapi.token");
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = RuntimeEnvironment.getApplication().getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        // The content carries the app's own WeChat app id.
        args.content = "weixin://sendresp?appid=" + dtApp.APP_ID;
        args.bundle = b;
        MMessageActV2.send(RuntimeEnvironment.getApplication(), args);
    }

    @Test
    public void paidAnswerOpensPaySuccessAndCloses() throws Exception {
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        weChatAnswers(0);
        // This gives the entry activity time to handle the answer and open the next page.
        AppStart.settle(1500);
        assertEquals(PaySuccessMeetRoomActivity.class, AppStart.top().getClass());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void entriesCloseWithNoWeChatAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        for (Class<?> entry : new Class<?>[]{WXPayEntryActivity.class, WXEntryActivity.class}) {
            // The activity is started from the application context, so FLAG_ACTIVITY_NEW_TASK is
            // needed.
            app.startActivity(new Intent(app, entry).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            AppStart.settle(1000);
            assertEquals(MainActivity.class, AppStart.top().getClass());
        }
    }
}
