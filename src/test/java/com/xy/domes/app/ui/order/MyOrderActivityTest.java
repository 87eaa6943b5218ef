/*
 * Walks a new member from a booking to the 我的 tab's order list and an order's details, for both
 * meeting room and venue orders. Each test books through BookingSteps.pick and leaves the order
 * unpaid, because the WeChat hand-off fails here, then reads it back with lastOrder. Status 1
 * shows as 待支付 and status 5 as 已取消. The last test swaps two server routes for wrappers and puts
 * the originals back in a finally block, so later requests get the normal answers again.
 */
package com.xy.domes.app.ui.order;

import static com.xy.domes.app.ui.office.BookingSteps.lastOrder;
import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static com.xy.domes.app.ui.office.BookingSteps.pick;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.xy.domes.app.ui.feedback.ListSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import parkserver.AppStart;
import parkserver.ParkServer;

/** my orders (meeting rooms or venues), an order's details, cancel, pay again. */
@RunWith(RobolectricTestRunner.class)
public class MyOrderActivityTest {

    @Test
    public void cancellingAnOrderFromItsDetailsFreesItsSlot() throws Exception {
        JsonObject me = loginNewMember(0, 0, 0);
        LocalDate day = LocalDate.now().plusDays(4);
        pick("home_meet_room_rl", "A301 星光会议室", day, 20);
        AppStart.run("tap:meet_room_pay_btn;back;back;tap:tv_home_me;tap:mine_order_rl");
        assertEquals(MyOrderActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().containsAll(List.of("A301 星光会议室", "待支付", "¥100.00")));

        AppStart.run("tap:A301 星光会议室");
        assertEquals(OrderDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().containsAll(List.of("总计：¥100.00", "测试员", "取消订单", "去支付")));
        AppStart.run("tap:cancle_order_btn");
        JsonObject order = lastOrder("meetingOrders", me);
        assertEquals(5, order.get("status").getAsInt());
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        AppStart.run("tap:已取消");
        assertTrue(AppStart.texts().contains("A301 星光会议室"));

        // Booking the same room, day and slot again must create an order with another id, which
        // shows that cancelling freed the slot.
        AppStart.run("back;tap:tv_home_square");
        pick("home_meet_room_rl", "A301 星光会议室", day, 20);
        AppStart.run("tap:meet_room_pay_btn");
        assertNotEquals(order.get("id"), lastOrder("meetingOrders", me).get("id"));
    }

    @Test
    public void venueOrdersShowAndAnUnpaidOneAsksWeChatPayAgain() throws Exception {
        JsonObject me = loginNewMember(0, 0, 0);
        pick("home_activity_site_rl", "A 座三层路演厅", LocalDate.now().plusDays(6), 24);
        AppStart.run("tap:meet_room_pay_btn");
        JsonObject order = lastOrder("placeOrders", me);
        // Kept so that paying again from the order list can be shown to ask for a new prepay id
        // rather than reuse this one.
        String firstAsk = order.get("prepayId").getAsString();

        // tap:title and tap:radio2 switch the list from meeting room orders to venue orders.
        AppStart.run("back;back;tap:tv_home_me;tap:mine_order_rl;tap:title;tap:radio2");
        assertTrue(AppStart.texts().containsAll(List.of("场地订单", "A 座三层路演厅", "¥300.00")));
        AppStart.run("tap:A 座三层路演厅;tap:pay_order_btn");
        assertNotEquals(firstAsk, order.get("prepayId").getAsString());
        assertEquals("您还未安装微信客户端", ShadowToast.getTextOfLatestToast());
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void nextPageOfOrdersShowsWhileAnotherTabRefreshes() throws Exception {
        JsonObject me = loginNewMember(0, 0, 0);
        pick("home_meet_room_rl", "A301 星光会议室", LocalDate.now().plusDays(8), 20);
        AppStart.run("tap:meet_room_pay_btn;back;back");
        JsonObject order = lastOrder("meetingOrders", me);
        // The order is marked cancelled before copying, so all 21 orders share status 5. Each deep
        // copy is a separate object, and server.add gives each one its own id, which one shared
        // object could not hold.
        order.addProperty("status", 5);
        for (int i = 0; i < 20; i++) {
            AppStart.pointAppAtServer().add("meetingOrders", order.deepCopy());
        }
        AppStart.run("tap:tv_home_me;tap:mine_order_rl");
        // The helper is given the 21 orders now on the server: the booked one and its 20 copies.
        ListSteps.loadMoreWhileNextTabRefreshes(21);
    }

    @Test
    public void orderDetailsWithoutPicturesStillShow() throws Exception {
        loginNewMember(0, 0, 0);
        pick("home_meet_room_rl", "A301 星光会议室", LocalDate.now().plusDays(9), 20);
        AppStart.run("tap:meet_room_pay_btn;back;back;tap:tv_home_me");
        ParkServer server = AppStart.pointAppAtServer();
        ParkServer.Handler list = server.handler("wechat/meetingorder/list");
        ParkServer.Handler details = server.handler("wechat/meetingorder/details");
        // The list answer is deep-copied before its entries get an empty picList, so the stored
        // orders themselves are not changed.
        server.route("wechat/meetingorder/list", r -> {
            JsonObject o = ((JsonObject) list.handle(r)).deepCopy();
            o.getAsJsonArray("result").forEach(e -> e.getAsJsonObject().add("picList", new JsonArray()));
            return o;
        });
        server.route("wechat/meetingorder/details", r -> {
            JsonObject o = (JsonObject) details.handle(r);
            o.add("picList", new JsonArray());
            return o;
        });
        // The routes are restored even when a tap throws, so later tests get the server's own
        // answers.
        try {
            AppStart.run("tap:mine_order_rl;tap:A301 星光会议室");
        } finally {
            server.route("wechat/meetingorder/list", list);
            server.route("wechat/meetingorder/details", details);
        }
        assertEquals(OrderDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("总计：¥100.00"));
    }
}
