/*
 * Drives VertifyTimer on a plain TextView using the main looper's fake clock. Starting it disables
 * the button and shows 60s, each idled second lowers the count by one, and once the full minute
 * has passed the button is enabled again with new text.
 */
package com.xy.domes.dtbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.xy.domes.dtbase.widgets.VertifyTimer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/** after the SMS code is sent, the button counts down 60 s and can't be pressed again until then. */
@RunWith(RobolectricTestRunner.class)
public class VertifyTimerTest {

    @Test
    public void codeButtonIsDisabledWhileCountingDownThenReEnabled() {
        TextView button = new TextView(RuntimeEnvironment.getApplication());
        button.setText("获取验证码");
        VertifyTimer timer = new VertifyTimer(button);

        timer.start();
        // idle() runs the first tick that start() posts, so the text already reads 60s before any
        // fake time has passed.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(button.isEnabled());
        assertEquals("60s后重新获取", button.getText().toString());

        // One second of fake time moves the count from 60 to 59.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("59s后重新获取", button.getText().toString());
        // After 1 + 58 = 59 seconds the countdown is still running, so the button must stay
        // disabled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(58));
        assertFalse(button.isEnabled());

        // Two more seconds take the total to 61, past the 60-second limit, so the finish step has
        // run by now.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(button.isEnabled());
        assertEquals("重新获取验证码", button.getText().toString());
    }
}
