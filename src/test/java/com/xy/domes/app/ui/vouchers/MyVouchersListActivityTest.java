/*
 * Gives a new member three vouchers, one usable, one used and one expired. It checks that the
 * usable list shows only the first, and that the used-and-expired list shows the other two.
 */
package com.xy.domes.app.ui.vouchers;

import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static com.xy.domes.app.ui.office.BookingSteps.voucher;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import parkserver.AppStart;

/** my vouchers, the usable ones, then the used and expired ones. */
@RunWith(RobolectricTestRunner.class)
public class MyVouchersListActivityTest {

    @Test
    public void usableVouchersThenUsedAndExpiredOnes() throws Exception {
        JsonObject me = loginNewMember(0, 0, 1);
        voucher(me, "年度会议室券", 50, "[1]", "2030-12-31 23:59");
        // An orderKey on the stored voucher marks it as used by an order.
        voucher(me, "已用券", 20, "[1, 2]", "2030-12-31 23:59").addProperty("orderKey", "meetingOrders:0");
        // An end date that has already passed puts this voucher among the expired ones.
        voucher(me, "过期券", 10, "[2]", "2024-12-31 23:59");

        AppStart.run("tap:tv_home_me;tap:mine_voucher_rl");
        List<String> usable = AppStart.texts();
        // Use types show as 会议室可用 for [1], 场地可用 for [2] and 会议室、场地可用 for [1, 2]. An amount of 50
        // shows as ¥50.0.
        assertTrue(usable.containsAll(List.of("年度会议室券", "¥50.0", "会议室可用", "测试企业", "不限额使用", "多么科技园 A 座、多么科技园 B 座")));
        assertFalse(usable.contains("已用券") || usable.contains("过期券"));

        AppStart.run("tap:no_use_voucher_tv");
        assertEquals(NoUserVoucherListActivity.class, AppStart.top().getClass());
        List<String> used = AppStart.texts();
        assertTrue(used.containsAll(List.of("已用券", "会议室、场地可用", "过期券", "场地可用")));
        assertFalse(used.contains("年度会议室券"));
    }
}
