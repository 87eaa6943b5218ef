/*
 * Taps the voucher row and its select and confirm buttons while the coupon list request is under
 * whileHeld. After a one second wait it taps the buttons again and checks that the ¥30 voucher is
 * taken off the booking.
 */
package com.xy.domes.app.ui.vouchers;

import static com.xy.domes.app.ui.office.BookingSteps.loginNewMember;
import static com.xy.domes.app.ui.office.BookingSteps.pick;
import static com.xy.domes.app.ui.office.BookingSteps.voucher;
import static org.junit.Assert.assertEquals;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.office.BookingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.LocalDate;

import parkserver.AppStart;

/** choosing the vouchers for a meeting room while booking. */
@RunWith(RobolectricTestRunner.class)
public class SelectUserVoucherListActivityTest {

    @Test
    public void theButtonsWaitForTheVoucherList() throws Exception {
        JsonObject me = loginNewMember(0, 0, 1);
        voucher(me, "会议室代金券", 30, "[1]", "2030-12-31 23:59");
        pick("home_meet_room_rl", "A301 星光会议室", LocalDate.now().plusDays(2), 28);
        BookingSteps.whileHeld("app/v2/coupon/getHasUseCouPons", "tap:meetRoomVoucher_rl;tap:btn_select_btn;tap:comfim_btn");
        // The wait lets the held request finish before the second round of taps.
        AppStart.run("wait:1000;tap:btn_select_btn;tap:comfim_btn");
        assertEquals("-¥30.00", ((TextView) AppStart.top().findViewById(R.id.voucher_amount_num)).getText().toString());
    }
}
