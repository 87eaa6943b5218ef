/*
 * Feeds fixed server time strings and milliseconds through Utils' formatting helpers and compares
 * the exact text the screens show. It then tests the mainland mobile number check and drives the
 * invitation form's date and time pickers through their dialogs. The picker test makes three calls
 * in order, date, start and end, each writing into its own TextView and reporting to one shared
 * callback.
 */
package com.xy.domes.dtbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.widget.TextView;

import com.xy.domes.dtbase.utils.Utils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/** The dates and times that the lists and forms show and send, from the server's strings. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {

    @Test
    public void listsFormatTheServersTimes() throws Exception {
        // order list: date, time range and its length
        String start = "2023-05-01 09:00:00";
        String end = "2023-05-01 10:30:00";
        // 09:00 to 10:30 is 90 minutes, which getHours gives as 1.5. Two full hours give 2 with no
        // decimal, as the next line checks.
        assertEquals("2023年05月01日 09:00-10:30(1.5小时)", Utils.getYearMonth("2023-05-01") + " " + Utils.nowTime(start)
                + "-" + Utils.nowTime(end) + "(" + Utils.getHours(start, end) + "小时)");
        assertEquals("2", Utils.getHours("2023-05-01 09:00:00", "2023-05-01 11:00:00"));
        // bills, vouchers, repair records, invitation times
        assertEquals("2023-03-31", Utils.getYearMonth2("2023-03-31 23:59:59"));
        assertEquals("2023.06.30", Utils.getDotDate("2023-06-30 00:00:00"));
        assertEquals("2023-05-02 14:05", Utils.getDateTime("2023-05-02 14:05:33"));
        assertEquals("18:30", Utils.HourTime("2023-05-02 18:30:00"));
        // notices carry milliseconds
        long pubTime = new SimpleDateFormat("yyyy-MM-dd HH:mm").parse("2023-04-28 08:15").getTime();
        assertEquals("2023-04-28 08:15", Utils.getMillisDate2(pubTime));
        assertEquals("2023-04-28", Utils.getMillisDate(String.valueOf(pubTime)));
        // the voucher query asks for the booking day
        assertEquals("2023-05-01 00:00:00", Utils.getSelectVoucherTime("2023-05-01"));
        // nothing to show for a missing time, the raw text for one it can't read
        assertEquals("", Utils.getYearMonth2(null));
        assertEquals("长期", Utils.getDotDate("长期"));
        // An empty string can't be parsed, so getDate returns null rather than throwing.
        assertNull(Utils.getDate(""));
    }

    @Test
    public void officeEnquiryAcceptsOnlyAMainlandMobileNumber() {
        assertTrue(Utils.matchPhone("13812345678"));
        // This number is rejected for the 2 after the leading 1. The next two fail on having ten
        // digits and on the landline form.
        assertFalse(Utils.matchPhone("12812345678"));
        assertFalse(Utils.matchPhone("1381234567"));
        assertFalse(Utils.matchPhone("010-12345678"));
    }

    @Test
    public void invitationTimesAreOnTheMeetingDayAndTheEndMustFollowTheStart() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TextView dateTv = new TextView(activity);
        TextView startTv = new TextView(activity);
        TextView endTv = new TextView(activity);
        List<String> picked = new ArrayList<>();
        Utils.TimerPickerCallBackType callBack = (time, type) -> picked.add(type + " " + time);

        // The day is taken from tomorrow, so it lies in the future whatever day the test runs.
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.DAY_OF_MONTH, 1);
        String day = new SimpleDateFormat("yyyy-MM-dd").format(tomorrow.getTime());
        Utils.initTimePickerYear(activity, dateTv, 1, callBack);
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(tomorrow.get(Calendar.YEAR), tomorrow.get(Calendar.MONTH), tomorrow.get(Calendar.DAY_OF_MONTH));
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The picked value reaches the TextView only after the main looper runs what the click
        // posted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(day, dateTv.getText().toString());

        // Type 2 picks the start time on that day. The view shows HH:mm, while the callback gets
        // the full date and time.
        Utils.initTimePickerYear(activity, 2, day, startTv, callBack);
        choose(10, 0);
        assertEquals("10:00", startTv.getText().toString());

        // Type 3 is given the start as a full timestamp, and the end is checked against it.
        Utils.initTimePickerYear(activity, 3, day + " 10:00:00", endTv, callBack);
        choose(9, 30);
        // An end before the start is refused with a toast and the callback is not called, which
        // the three-entry list below confirms.
        assertEquals("结束时间需晚于开始时间", ShadowToast.getTextOfLatestToast());
        Utils.initTimePickerYear(activity, 3, day + " 10:00:00", endTv, callBack);
        choose(11, 30);
        assertEquals("11:30", endTv.getText().toString());

        List<String> expected = new ArrayList<>();
        expected.add("1 " + day);
        expected.add("2 " + day + " 10:00:00");
        expected.add("3 " + day + " 11:30:00");
        assertEquals(expected, picked);
    }

    /**
     * Sets the latest time dialog to the given time and confirms it, then runs the main looper so
     * the result lands.
     */
    private static void choose(int hour, int minute) {
        TimePickerDialog dialog = (TimePickerDialog) ShadowDialog.getLatestDialog();
        dialog.updateTime(hour, minute);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
