/*
 * Books room A301 on its details screen and checks the price, voucher, free-hour and slot-conflict
 * rules along with the order the server stores. Each test calls loginNewMember with its own free
 * hours and rights, then pick chooses the room, a day a few days ahead, a starting half-hour slot
 * and the terms box; lastOrder reads this member's newest meetingOrders record. A test that
 * inspects the create request wraps the server's handler and restores it in finally.
 */
package com.xy.domes.app.ui.office;

import static com.xy.domes.app.ui.office.BookingSteps.json;
import static com.xy.domes.app.ui.office.BookingSteps.lastOrder;
import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static com.xy.domes.app.ui.office.BookingSteps.pick;
import static com.xy.domes.app.ui.office.BookingSteps.shownTaken;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.vouchers.SelectUserVoucherListActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** book room A301 (¥50 a half hour, open 8:00-22:00, slots 16..44) and pay. */
@RunWith(RobolectricTestRunner.class)
public class MeetRoomDetailsActivityTest {

    /**
     * Tapped by this exact text in the room list.
     */
    private static final String ROOM = "A301 星光会议室";

    @Test
    public void bookingWithAnAttendeeAsksWeChatPayAndTheOrderStaysUnpaid() throws Exception {
        // No free hours and no voucher right, plus one colleague to add as an attendee.
        JsonObject me = loginNewMember(0, 0, 0, "李华");
        // Slot 20 is 10:00 (20 × 30 minutes), and pick books one hour from there: two half hours
        // at ¥50 give ¥100.00.
        pick("home_meet_room_rl", ROOM, LocalDate.now().plusDays(2), 20);
        assertEquals("10:00-11:00  共1.0小时", text(R.id.meet_room_details_during_time_tv));
        assertEquals("¥100.00", text(R.id.pay_amount_tv));
        // isUsageCoupon is 0, so the voucher row answers with a toast and opens nothing.
        AppStart.run("tap:meetRoomVoucher_rl");
        assertEquals("您没有代金券的使用权限", ShadowToast.getTextOfLatestToast());

        // Opens the attendee picker, adds the one colleague and returns; the count line then shows
        // one person.
        AppStart.run("tap:add_people_iv;tap:添加;tap:title_left_image");
        assertEquals(" (共1人)", text(R.id.join_people_num));
        AppStart.run("tap:meet_room_pay_btn");

        JsonObject order = lastOrder("meetingOrders", me);
        assertEquals(new BigDecimal("100.00"), order.get("payAmount").getAsBigDecimal());
        assertEquals(1, order.getAsJsonArray("participantIds").size());
        // A prepayId means the server made a WeChat prepay order. The toast shows because the
        // Robolectric environment has no WeChat client, so no payment starts.
        assertTrue(order.has("prepayId"));
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        // No payment result arrives while waiting, so the order stays at status 1 and the details
        // screen stays on top.
        AppStart.settle(3000);
        assertEquals(1, order.get("status").getAsInt());
        assertEquals(MeetRoomDetailsActivity.class, AppStart.top().getClass());
    }

    @Test
    public void freeHoursCoverTheBookingSoItIsPaidAtOnce() throws Exception {
        // Ten free hours and the right to use them (isUsageFree 1).
        JsonObject me = loginNewMember(10, 1, 0);
        // Slot 24 is 12:00; the one hour comes from the free hours, so the price is ¥0.00 and the
        // company keeps 10 − 1 = 9.
        pick("home_meet_room_rl", ROOM, LocalDate.now().plusDays(2), 24);
        assertEquals("¥0.00", text(R.id.pay_amount_tv));
        AppStart.run("tap:meet_room_pay_btn");

        JsonObject order = lastOrder("meetingOrders", me);
        // Status 2 with nothing to pay and no prepay: the order is settled without WeChat.
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(0, order.get("payAmount").getAsBigDecimal().signum());
        assertFalse(order.has("prepayId"));
        assertEquals(9.0, AppStart.pointAppAtServer().find("tenants", "id", me.get("tenantId")).get("surplusDurationHour").getAsDouble(), 0);
        assertEquals(PaySuccessMeetRoomActivity.class, AppStart.top().getClass());
        // The success screen shows the full-width ￥, unlike the ¥ on the details screen.
        assertTrue(AppStart.texts().contains("￥0.00"));
    }

    @Test
    public void aSlotTakenWhileChoosingIsRefusedAndThenShownTaken() throws Exception {
        JsonObject me = loginNewMember(0, 0, 0);
        LocalDate day = LocalDate.now().plusDays(3);
        pick("home_meet_room_rl", ROOM, day, 20);
        ParkServer s = AppStart.pointAppAtServer();
        // Another member's paid order on room 1 from slot 21 to 23 on the same day, added after
        // the slot was picked, so the open screen still shows those slots free.
        JsonObject other = json("{memberId: 1, tenantId: 1, roomId: 1, startTime: 21, endTime: 23, participantIds: [], status: 1, totalAmount: 100, payAmount: 100}");
        other.addProperty("reserveDate", day.toString());
        s.add("meetingOrders", other);

        // The server refuses the overlap (the chosen hour covers slots 20 and 21), and no order is
        // stored for this member.
        AppStart.run("tap:meet_room_pay_btn");
        assertEquals("所选时段已被预约，请重新选择", ShadowToast.getTextOfLatestToast());
        assertNull(lastOrder("meetingOrders", me));
        // Choosing the same day again reloads the taken slots from the server.
        AppStart.run("tap:meet_room_select_date_rl;date:" + day);
        assertFalse(shownTaken(20));
        assertTrue(shownTaken(21) && shownTaken(22));
        // Touching a taken slot shows who booked it and from when (slot 21 is 10:30), and disables
        // the pay button.
        BookingSteps.touchSlot(21);
        assertEquals("预约人：张明 | 10:30-11:30", text(R.id.appointment_tv));
        assertFalse(AppStart.top().findViewById(R.id.meet_room_pay_btn).isEnabled());
    }

    @Test
    public void theChosenVoucherComesBackAndLowersThePrice() throws Exception {
        // isUsageCoupon is 1, so the voucher row opens the voucher list.
        JsonObject me = loginNewMember(0, 0, 1);
        JsonObject voucher = BookingSteps.voucher(me, "会议室代金券", 30, "[1]", "2030-12-31 23:59");
        // A voucher with useType [2] only; the room's list must hide it.
        BookingSteps.voucher(me, "场地专用券", 80, "[2]", "2030-12-31 23:59");
        // Slot 28 is 14:00; ¥100 minus the ¥30 voucher gives ¥70.
        pick("home_meet_room_rl", ROOM, LocalDate.now().plusDays(2), 28);
        AppStart.run("tap:meetRoomVoucher_rl");
        assertEquals(SelectUserVoucherListActivity.class, AppStart.top().getClass());
        assertFalse(AppStart.texts().contains("场地专用券"));
        // Selects the only listed voucher and confirms, which returns to the details screen.
        AppStart.run("tap:btn_select_btn;tap:comfim_btn");

        assertEquals("-¥30.00", text(R.id.voucher_amount_num));
        assertEquals("¥70.00", text(R.id.pay_amount_tv));
        AppStart.run("tap:meet_room_pay_btn");
        JsonObject order = lastOrder("meetingOrders", me);
        assertEquals(new BigDecimal("70.00"), order.get("payAmount").getAsBigDecimal());
        // The server marks the voucher as used with a key built from the order list's name and the
        // order id.
        assertEquals("meetingOrders:" + order.get("id"), voucher.get("orderKey").getAsString());
    }

    @Test
    public void freeHoursTheMemberMayNotUseAreNotAskedFor() throws Exception {
        // Ten free hours, but isUsageFree is 0.
        loginNewMember(10, 0, 0);
        ParkServer s = AppStart.pointAppAtServer();
        String path = "wechat/meetingorder/create";
        ParkServer.Handler own = s.handler(path);
        List<JsonElement> asked = new ArrayList<>();
        s.route(path, r -> {
            // Records allDurationHour from each create request before passing the request on
            // unchanged.
            asked.add(r.body.get("allDurationHour"));
            return own.handle(r);
        });
        try {
            pick("home_meet_room_rl", ROOM, LocalDate.now().plusDays(2), 24);
            assertEquals("¥100.00", text(R.id.pay_amount_tv));
            AppStart.run("tap:meet_room_pay_btn");
        } finally {
            s.route(path, own);
        }
        // The app asked for 0 free hours although the company has 10.
        assertEquals(0, asked.get(0).getAsDouble(), 0);
    }

    @Test
    public void anotherDayDropsTheChosenVouchers() throws Exception {
        JsonObject me = loginNewMember(0, 0, 1);
        JsonObject voucher = BookingSteps.voucher(me, "会议室代金券", 30, "[1]", "2030-12-31 23:59");
        pick("home_meet_room_rl", ROOM, LocalDate.now().plusDays(2), 28);
        // Selects the voucher, then changes to another day.
        AppStart.run("tap:meetRoomVoucher_rl;tap:btn_select_btn;tap:comfim_btn;tap:meet_room_select_date_rl;date:" + LocalDate.now().plusDays(3));
        // Re-picks 14:00 on the new day; the voucher is gone, so the price is full and the voucher
        // gets no orderKey.
        BookingSteps.touchSlot(28);
        assertEquals("¥100.00", text(R.id.pay_amount_tv));
        AppStart.run("tap:meet_room_pay_btn");
        assertEquals(new BigDecimal("100.00"), lastOrder("meetingOrders", me).get("payAmount").getAsBigDecimal());
        assertFalse(voucher.has("orderKey"));
    }

    /**
     * Reads a TextView's text from the activity on top; the cast fails on any other view type.
     */
    private static String text(int id) {
        return ((TextView) AppStart.top().findViewById(id)).getText().toString();
    }
}
