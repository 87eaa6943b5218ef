/*
 * Builds three plain activities, registers them in order with the ActivityManger instance, and
 * exits to the middle one.
 */
package com.xy.domes.dtbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.xy.domes.dtbase.utils.ActivityManger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityMangerTest {

    /** exit(page) finishes the pages opened after it; it and those before it stay, and it stays tracked. */
    @Test
    public void exitToAPageFinishesOnlyThePagesAfterIt() {
        ActivityManger manager = ActivityManger.getInstance();
        // Robolectric.setupActivity takes each activity through create, start and resume, so none
        // is finishing before exit is called.
        Activity first = Robolectric.setupActivity(Activity.class);
        Activity target = Robolectric.setupActivity(Activity.class);
        Activity last = Robolectric.setupActivity(Activity.class);
        manager.addActivity(first);
        manager.addActivity(target);
        manager.addActivity(last);
        manager.exit(target);
        assertFalse(first.isFinishing());
        assertFalse(target.isFinishing());
        assertTrue(last.isFinishing());
        // topActivity returning target rather than last shows that the finished page is no longer
        // on top of the tracked list.
        assertEquals(target, manager.topActivity());
    }
}
