package com.xy.domes.app.ui.office;

import android.content.Context;
import android.os.Bundle;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;
import com.xy.domes.app.R;
import com.xy.domes.app.dtApp;
import com.xy.domes.app.wxapi.WXPayEntryActivity;
import com.xy.domes.dttimepicker.UWTimePicker;

import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.net.URL;
import java.time.LocalDate;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import parkserver.AppStart;
import parkserver.ParkServer;

/** What the booking, order and voucher tests share: a company and member of their own, the booking screens, WeChat's part. */
public final class BookingSteps {

    /** A new company in building A with those free hours and its member with those rights (1 = yes), logged in through the screens. */
    public static JsonObject loginNewMember(double freeHours, int isUsageFree, int isUsageCoupon, String... colleagues) throws Exception {
        ParkServer s = AppStart.pointAppAtServer();
        // buildingId 1 is building A; the invite code then becomes "T" plus the new id, e.g. "T5"
        // for id 5.
        JsonObject t = s.add("tenants", json("{merchantId: 1, buildingId: 1, name: '测试企业', logo: '', smallProgramCode: '', canUseCoupon: 0}"));
        t.addProperty("surplusDurationHour", freeHours);
        t.addProperty("invitateCode", "T" + t.get("id"));
        // Only the first member gets the given rights; colleagues get none and are there to be
        // added as attendees.
        JsonObject m = member(s, t, "测试员", isUsageFree, isUsageCoupon);
        for (String name : colleagues) {
            member(s, t, name, 0, 0);
        }
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login(m.get("mobile").getAsString(), "123456");
        return m;
    }

    private static JsonObject member(ParkServer s, JsonObject t, String name, int isUsageFree, int isUsageCoupon) {
        JsonObject m = s.add("members", json("{password: '123456', headImage: '', faceImg: ''}"));
        // The phone number follows the member id, so numbers never clash: id 7 gives 13900000007.
        m.addProperty("mobile", String.format("139%08d", m.get("id").getAsInt()));
        m.addProperty("memberName", name);
        // The company is set on the member and on the link record; the link record holds the usage
        // rights.
        m.add("tenantId", t.get("id"));
        JsonObject link = json("{}");
        link.add("tenantId", t.get("id"));
        link.add("memberId", m.get("id"));
        link.addProperty("isUsageFree", isUsageFree);
        link.addProperty("isUsageCoupon", isUsageCoupon);
        s.list("tenantMembers").add(link);
        return m;
    }

    /** A voucher of the company (useType, e.g. "[1, 2]"), usable in buildings A and B. */
    public static JsonObject voucher(JsonObject member, String name, double amount, String useType, String validEnd) throws Exception {
        JsonObject c = AppStart.pointAppAtServer().add("coupons", json("{limitType: 0, limitAmount: 0, validStartTime: '2024-01-01 00:00', buildingIds: [1, 2]}"));
        // The voucher belongs to the member's company, not to the member.
        c.add("tenantId", member.get("tenantId"));
        c.addProperty("batchName", name);
        c.addProperty("couponAmount", amount);
        // Parsed, so useType is stored as a JSON array rather than a string.
        c.add("useType", JsonParser.parseString(useType));
        c.addProperty("validEndTime", validEnd);
        return c;
    }

    /** From the home tab: the entry, the room or venue, the day, and the hour from that half-hour slot on, agreed to the terms. */
    public static void pick(String entry, String item, LocalDate day, int slot) throws Exception {
        AppStart.run("tap:" + entry + ";tap:" + item + ";tap:meet_room_select_date_rl;date:" + day);
        touchSlot(slot);
        AppStart.run("tap:meet_details_chebox");
    }

    /** A touch on the slot picker at that half-hour slot. */
    public static void touchSlot(int slot) throws Exception {
        UWTimePicker picker = AppStart.top().findViewById(R.id.meet_deatils_time_picker);
        // Centre of the slot's column in view coordinates, e.g. first slot 16, step 40, no scroll:
        // slot 20 gives 4 * 40 - 0 + 20 = 180.
        int step = picker.getStepWidth(), x = (slot - picker.getUwTimePickerVos().get(0).getIndex()) * step - picker.getScrollX() + step / 2;
        AppStart.run("touch:meet_deatils_time_picker@" + x + ",10");
    }

    /** Whether that slot shows as not bookable on the details screen on top. */
    public static boolean shownTaken(int slot) {
        UWTimePicker picker = AppStart.top().findViewById(R.id.meet_deatils_time_picker);
        // Entries count from the picker's first slot, so slot 20 in a picker starting at 16 is
        // entry 4.
        return picker.getUwTimePickerVos().get(slot - picker.getUwTimePickerVos().get(0).getIndex()).isNoAvailable();
    }

    /** The member's newest order in that list ("meetingOrders", "placeOrders"). */
    public static JsonObject lastOrder(String orders, JsonObject member) throws Exception {
        JsonObject last = null;
        // Keeps the last match in list order; null when the member has no order, which a test
        // relies on.
        for (JsonElement e : AppStart.pointAppAtServer().list(orders)) {
            if (e.getAsJsonObject().get("memberId").equals(member.get("id"))) {
                last = e.getAsJsonObject();
            }
        }
        return last;
    }

    /**
     * WeChat's part once the user has paid that prepay in WeChat: WeChat Pay's server tells the park's
     * server, and the WeChat app answers the app's WXPayEntryActivity through the SDK's own channel.
     */
    public static void weChatPaid(String prepayId) throws Exception {
        // The body is read to the end so the notify has been handled before the SDK answer goes
        // out.
        try (InputStream in = new URL(AppStart.pointAppAtServer().baseUrl() + "wechat/pay/notify?resultCode=SUCCESS&prepayId=" + prepayId).openStream()) {
            in.readAllBytes();
        }
        PayResp resp = new PayResp();
        resp.errCode = BaseResp.ErrCode.ERR_OK;
        resp.prepayId = prepayId;
        Bundle bundle = new Bundle();
        resp.toBundle(bundle);
        bundle.putString("wx_token_key", "com.tencent.mm.openapi.token");
        Context app = RuntimeEnvironment.getApplication();
        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = app.getPackageName();
        args.targetClassName = WXPayEntryActivity.class.getName();
        args.content = "weixin://sendresp?appid=" + dtApp.APP_ID;
        args.bundle = bundle;
        // Delivered straight to WXPayEntryActivity, as the WeChat app would; settle gives the app
        // time to handle it.
        MMessageActV2.send(app, args);
        AppStart.settle(2000);
    }

    /** Does the steps while the server holds its replies on that path, then lets them go. */
    public static void whileHeld(String path, String steps) throws Exception {
        ParkServer s = AppStart.pointAppAtServer();
        ParkServer.Handler own = s.handler(path);
        CountDownLatch done = new CountDownLatch(1);
        // Each request on the path waits on the latch, for at most 10 seconds, before the real
        // handler answers.
        s.route(path, r -> {
            done.await(10, TimeUnit.SECONDS);
            return own.handle(r);
        });
        try {
            AppStart.run(steps);
        } finally {
            // In finally and before restoring the handler, so held requests are freed even when a
            // step throws.
            done.countDown();
            s.route(path, own);
        }
    }

    static JsonObject json(String text) {
        return JsonParser.parseString(text).getAsJsonObject();
    }
}
