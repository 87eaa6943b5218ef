/*
 * Robolectric tests of the visitor-invitation screens: listing invitations by status tab, sending
 * one, viewing its details and sign code, the new-invitation form's refusals, expiry, and paging.
 * open() prepares every test but the last: it points the app at the server, sets a location,
 * launches, logs in a seeded member, opens invitations from the home tab and runs the test's own
 * steps. fillPlaceAndTime completes the form's pickers with a date after today. Assertions compare
 * the latest toast, the top activity's class, its visible texts and the rows in the server's
 * invitations list.
 */
package com.xy.domes.app.ui.invitation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.xy.domes.app.R;
import com.xy.domes.app.ui.feedback.ListSteps;
import com.xy.domes.app.ui.office.BookingSteps;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import parkserver.AppStart;
import parkserver.ParkServer;

/** the member's invitations by status, sending one, its sign code; the form's refusals; expiry. */
@RunWith(RobolectricTestRunner.class)
public class VisitorInvitationActivityTest {

    /** Logs in, opens the invitations from the home tab, then does the steps. */
    private static ParkServer open(String steps) throws Exception {
        // The server is returned so tests can look up the invitations the app sent.
        ParkServer server = AppStart.pointAppAtServer();
        AppStart.setLocation(30.2772, 120.1296);
        AppStart.launch();
        AppStart.run("tap:tv_yes");
        AppStart.login("13800000001", "123456");
        // The test's steps are joined to the entry tap with ";", so an empty string leaves a
        // trailing empty step.
        AppStart.run("tap:home_visitro_invitation_rl;" + steps);
        return server;
    }

    /** Fills the building, reason and a meeting tomorrow from 10:00 to 11:30 through the screen's pickers. */
    private static void fillPlaceAndTime() throws Exception {
        Calendar tomorrow = Calendar.getInstance();
        // Calendar.add rolls over the month and year, so Jan 31 becomes Feb 1 and Dec 31 becomes
        // Jan 1.
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        AppStart.run("tap:meet_adress_rl;tap:多么科技园 B 座;type:et_matter_need_attention=洽谈合作;tap:meet_date_rl;date:"
                + new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime()) + ";tap:meet_start_date_rl;time:10:00;tap:meet_end_date_rl;time:11:30");
    }

    @Test
    public void sentInvitationIsListedWaitingForSignInAndShowsItsSignCode() throws Exception {
        // Name and phone are typed on the new-invitation screen before the place and time are
        // filled.
        ParkServer server = open("tap:invitation_btn;type:invitation_et_people=赵小川;type:invitation_et_people_phone=13912340001");
        fillPlaceAndTime();
        AppStart.run("tap:invitation_send_btn");

        assertEquals("成功发出邀请", ShadowToast.getTextOfLatestToast());
        assertEquals(VisitorInvitationActivity.class, AppStart.top().getClass());
        // The invitation is found by the visitor phone typed above.
        JsonObject sent = server.find("invitations", "visitorMobile", "13912340001");
        // The B-building pick in fillPlaceAndTime must arrive as buildingId 2.
        assertEquals(2, sent.get("buildingId").getAsInt());
        // Only the time part is checked, because the date is tomorrow's and changes from run to
        // run.
        assertTrue(sent.get("startTime").getAsString().endsWith(" 10:00:00"));
        assertTrue(sent.get("endTime").getAsString().endsWith(" 11:30:00"));
        AppStart.run("tap:待签到");
        // On failure, the message is the whole list of visible texts.
        assertTrue(AppStart.texts().toString(), AppStart.texts().contains("赵小川"));

        AppStart.run("tap:赵小川");
        assertEquals(InvitationDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("待签到"));
        assertTrue(AppStart.texts().contains("洽谈合作"));
        // The sign code shown must be the one the server stored, and the QR view must hold a real
        // bitmap.
        assertTrue(AppStart.texts().contains(sent.get("signCode").getAsString()));
        ImageView qr = AppStart.top().findViewById(R.id.invitation_core_iv);
        assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
    }

    @Test
    public void emptyFieldsAndABadPhoneAreRefusedWithTheScreensMessages() throws Exception {
        ParkServer server = open("tap:invitation_btn");
        // Each row fills one more field and then taps send, so each refusal names the next field
        // checked. The first row only taps send on the empty form.
        String[][] steps = {
                {"", "请填写受邀人的姓名"},
                {"type:invitation_et_people=钱多多", "请填写受邀人手机号"},
                {"type:invitation_et_people_phone=1391234", "请选择地点"},
                {"tap:meet_adress_rl;tap:多么科技园 A 座", "请填写注意事项"},
                {"type:et_matter_need_attention=面试", "请选择会面日期"},
        };
        for (String[] step : steps) {
            AppStart.run(step[0] + ";tap:invitation_send_btn");
            assertEquals(step[1], ShadowToast.getTextOfLatestToast());
        }
        fillPlaceAndTime();
        AppStart.run("tap:invitation_send_btn");
        // The phone format is checked only after the place, the reason and the date are present.
        assertEquals("受邀人手机号格式不正确", ShadowToast.getTextOfLatestToast());
        assertEquals(InvitationNewVistorActivity.class, AppStart.top().getClass());
        // A refused form must store nothing under the name typed.
        assertNull(server.find("invitations", "visitorName", "钱多多"));
    }

    @Test
    public void invitationWhoseTimeHasPassedShowsAsExpired() throws Exception {
        // The expired tab must list an invitation the server already holds.
        open("tap:已过期");
        assertTrue(AppStart.texts().contains("李华"));
        AppStart.run("tap:李华");
        assertEquals(InvitationDetailsActivity.class, AppStart.top().getClass());
        assertTrue(AppStart.texts().contains("已过期"));
        // The sign-code area is hidden for an expired invitation.
        assertEquals(View.GONE, AppStart.top().findViewById(R.id.core_rl).getVisibility());
    }

    @Test
    public void nextPageOfInvitationsShowsWhileAnotherTabRefreshes() throws Exception {
        JsonObject me = BookingSteps.loginNewMember(0, 0, 0);
        // Used only to add rows for the member just logged in.
        ParkServer server = AppStart.pointAppAtServer();
        for (int i = 0; i < 31; i++) {
            // deepCopy leaves invitation 1 itself unchanged. The 31 copies carry the new member's
            // id and are added through server.add.
            JsonObject past = server.find("invitations", "id", 1).deepCopy();
            past.add("memberId", me.get("id"));
            server.add("invitations", past);
        }
        AppStart.run("tap:home_visitro_invitation_rl");
        // 31 rows must be shown after the next page loads while the other tab refreshes.
        ListSteps.loadMoreWhileNextTabRefreshes(31);
    }
}
