/*
 * Drives the venue booking screens with AppStart tap scripts and reads the resulting order back
 * with lastOrder. The tests cover a voucher taken off the price, the WeChat hand-off that fails
 * because no client is installed, the simulated WeChat payment, the voucher row tapped before a
 * slot is chosen, and a chosen voucher dropped when the day changes. After the payment the order's
 * status is checked again without reading the order anew, so lastOrder hands back the same object
 * that the server changes.
 */
package com.xy.domes.app.ui.office;

import static com.xy.domes.app.ui.office.BookingSteps.lastOrder;
import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static com.xy.domes.app.ui.office.BookingSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.math.BigDecimal;
import java.time.LocalDate;

import parkserver.AppStart;

/** book the venue A 座三层路演厅 (¥150 a half hour) with a voucher, and pay it in WeChat. */
@RunWith(RobolectricTestRunner.class)
public class PlaceActicityDetailsTest {

    @Test
    public void venueBookingIsPaidWhenWeChatAnswers() throws Exception {
        JsonObject me = loginNewMember(8, 1, 1);
        // Use types [1, 2] make the voucher valid for both meeting rooms and venues, as the
        // voucher list test shows. Taking ¥100 off the ¥300 slot gives the ¥200 asserted below.
        BookingSteps.voucher(me, "场地满减券", 100, "[1, 2]", "2030-12-31 23:59");
        pick("home_activity_site_rl", "A 座三层路演厅", LocalDate.now().plusDays(5), 28);
        AppStart.run("tap:meetRoomVoucher_rl;tap:btn_select_btn;tap:comfim_btn;tap:meet_room_pay_btn");

        JsonObject order = lastOrder("placeOrders", me);
        assertEquals(new BigDecimal("200.00"), order.get("payAmount").getAsBigDecimal());
        assertEquals(1, order.get("status").getAsInt());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());

        // Status 1 means unpaid. The WeChat answer for this prepay id is what moves the order on
        // to status 2 with payWay 3.
        BookingSteps.weChatPaid(order.get("prepayId").getAsString());
        assertEquals(2, order.get("status").getAsInt());
        assertEquals(3, order.get("payWay").getAsInt());
        assertEquals("支付成功", ShadowToast.getTextOfLatestToast());
        assertEquals(PaySuccessMeetRoomActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("￥200.00"));
    }

    @Test
    public void theVoucherRowBeforeTheDetailsAsksForASlot() throws Exception {
        loginNewMember(0, 0, 1);
        BookingSteps.whileHeld("app/v2/place/details", "tap:home_activity_site_rl;tap:A 座三层路演厅;tap:meetRoomVoucher_rl");
        assertEquals("请选择场地时段", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void anotherDayDropsTheChosenVouchers() throws Exception {
        JsonObject me = loginNewMember(0, 0, 1);
        JsonObject voucher = BookingSteps.voucher(me, "场地满减券", 100, "[2]", "2030-12-31 23:59");
        pick("home_activity_site_rl", "A 座三层路演厅", LocalDate.now().plusDays(5), 28);
        // The voucher is chosen first, then the day moves on by one and slot 28 is touched again.
        // The full ¥300 and a voucher without an orderKey show that the choice was dropped rather
        // than spent.
        AppStart.run("tap:meetRoomVoucher_rl;tap:btn_select_btn;tap:comfim_btn;tap:meet_room_select_date_rl;date:" + LocalDate.now().plusDays(6));
        BookingSteps.touchSlot(28);
        AppStart.run("tap:meet_room_pay_btn");
        assertEquals(new BigDecimal("300.00"), lastOrder("placeOrders", me).get("payAmount").getAsBigDecimal());
        assertFalse(voucher.has("orderKey"));
    }
}
