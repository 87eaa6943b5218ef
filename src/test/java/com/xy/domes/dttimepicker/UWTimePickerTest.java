/*
 * Exercises UWTimePicker, a horizontal strip of 48 half-hour slots. The picker is laid out in a
 * FrameLayout and driven with synthetic touches and plus/minus steps. The listener set in place
 * records the chosen slot indices and whether the choice is confirmed, and each test asserts on
 * those fields. chosen stays null until the listener first fires. A range that overlaps a slot
 * marked taken by day() must come back unconfirmed.
 */
package com.xy.domes.dttimepicker;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.xy.domes.dttimepicker.model.UWTimePickerVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** the half-hour slot picker of a meeting room or venue; booked slots can't be part of a booking. */
@RunWith(RobolectricTestRunner.class)
public class UWTimePickerTest {
    private UWTimePicker picker;
    private List<Integer> chosen;
    /**
     * false when the chosen range covers a booked slot.
     */
    private boolean confirm;

    @Before
    public void setUp() {
        // Every test starts from a default picker; the handle-radius test replaces it through
        // place.
        place(new UWTimePicker(RuntimeEnvironment.getApplication()));
    }

    private void place(UWTimePicker view) {
        FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());
        picker = view;
        parent.addView(picker);
        // The width comes from the display and the height is fixed at 120 px, so the touches at y
        // = 40 fall inside the view.
        int width = RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().widthPixels;
        parent.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(120, View.MeasureSpec.EXACTLY));
        parent.layout(0, 0, width, 120);
        // The listener is set inside place because each call installs a new picker.
        picker.setOnUWTimePickerListener((vos, isConfirm) -> {
            chosen = new ArrayList<>();
            for (UWTimePickerVo vo : vos) {
                chosen.add(vo.getIndex());
            }
            confirm = isConfirm;
        });
    }

    /** 48 half hours from 0:00; the given slots are taken. */
    private static ArrayList<UWTimePickerVo> day(int... taken) {
        ArrayList<UWTimePickerVo> vos = new ArrayList<>();
        for (int j = 0; j < 48; j++) {
            UWTimePickerVo vo = new UWTimePickerVo();
            vo.setTime(0);
            vo.setIndex(j);
            for (int t : taken) {
                // The OR keeps a slot taken once any listed value matches; day(20, 21) marks only
                // slots 20 and 21.
                vo.setIsNoAvailable(vo.isNoAvailable() || t == j);
            }
            vos.add(vo);
        }
        return vos;
    }

    private void tap(int slot) {
        // Centre of the slot in view coordinates: content position minus scroll. For example, with
        // a step of 100 px and no scroll, slot 16 gives 1600 + 50 = 1650.
        float x = slot * picker.getStepWidth() + picker.getStepWidth() / 2f - picker.getScrollX();
        long now = SystemClock.uptimeMillis();
        // DOWN and UP at the same point 50 ms apart read as a tap; idle() then runs anything the
        // picker posted.
        picker.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 40, 0));
        picker.onTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, 40, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void touch(int action, float x, float y) {
        long now = SystemClock.uptimeMillis();
        picker.onTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
    }

    /** a tap on + or - of the range, then its animation */
    private void step(boolean plus) {
        if (plus) {
            picker.Plus();
        } else {
            picker.Sub();
        }
        // 500 ms of fake time lets the step's animation finish before the test asserts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
    }

    @Test
    public void tapChoosesAnHourAndARangeOverABookedSlotIsRefused() {
        picker.setUwTimePickerVos(day(20, 21));
        // Index -1 means no slot is chosen yet; a step of 2 slots is one hour.
        picker.setIndex(-1);
        picker.setIndexStep(2);

        // Slot 16 is 8:00, so the tap chooses 8:00-9:00 (slots 16 and 17).
        tap(16);
        assertEquals(Arrays.asList(16, 17), chosen);
        assertTrue(confirm);
        assertEquals(16, picker.getIndex());

        step(true);
        step(true);
        assertEquals(Arrays.asList(16, 17, 18, 19), chosen);
        assertTrue(confirm);
        // A third plus makes five slots, 16 to 20; slot 20 is booked, so the range is unconfirmed
        // but the step stays at 5.
        step(true);
        assertFalse("8:00-10:30 crosses the booking at 10:00", confirm);
        assertEquals(5, picker.getIndexStep());
        step(false);
        assertTrue(confirm);

        // The tap keeps the current length of 4, giving slots 30 to 33.
        tap(30);
        assertEquals(Arrays.asList(30, 31, 32, 33), chosen);
        // Four slots from 18 reach the booked slots 20 and 21.
        tap(18);
        assertFalse(confirm);
    }

    @Test
    public void pickerScrollsToTheFirstFreeSlotOfTheChosenDay() {
        // Slots 0 to 19 are taken, so the first free slot is 20, which is 20 step widths of
        // scroll.
        picker.setUwTimePickerVos(day(0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19));
        picker.scrollAvailable(-1);
        assertEquals(20 * picker.getStepWidth(), picker.getScrollX());

        // another day, free from 0:00 with one booking: the picker starts at 0:00, not at the first day's 10:00
        picker.setUwTimePickerVos(day(30, 31));
        picker.scrollAvailable(-1);
        assertEquals(0, picker.getScrollX());
    }

    /** A layout giving the handle's radius as a dimension resource: a tap away from the handle chooses that hour. */
    @Test
    public void handleRadiusFromADimensionResource() {
        // The radius is given as a resource reference rather than a literal dimension.
        place(new UWTimePicker(RuntimeEnvironment.getApplication(), Robolectric.buildAttributeSet()
                .addAttribute(R.attr.handleRadius, "@android:dimen/app_icon_size").build()));
        picker.setUwTimePickerVos(day());
        picker.setIndex(16);
        // Drawing once with the handle at slot 16 sets it up before the tap; the bitmap is 49
        // steps wide.
        picker.draw(new Canvas(Bitmap.createBitmap(49 * picker.getStepWidth(), picker.getHeight(), Bitmap.Config.ARGB_8888)));
        picker.setIndexStep(2);
        // Slot 30 is far from the handle at 16, so the tap chooses an hour instead of grabbing the
        // handle.
        tap(30);
        assertEquals(Arrays.asList(30, 31), chosen);
    }

    /** After a horizontal scroll, a later touch that the parent takes (a vertical scroll) chooses nothing. */
    @Test
    public void touchCancelledByTheParentChoosesNothing() {
        picker.setUwTimePickerVos(day());
        // A 100 px horizontal drag ended by UP: a scroll, which must not choose a slot.
        touch(MotionEvent.ACTION_DOWN, 200, 40);
        touch(MotionEvent.ACTION_MOVE, 100, 40);
        touch(MotionEvent.ACTION_UP, 100, 40);
        // The second touch moves 50 px down and is then cancelled, the way a parent's vertical
        // scroll takes over.
        touch(MotionEvent.ACTION_DOWN, 100, 40);
        touch(MotionEvent.ACTION_MOVE, 100, 90);
        touch(MotionEvent.ACTION_CANCEL, 100, 90);
        assertNull(chosen);
    }
}
