package com.xy.domes.app.utils;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/** Numbers in Chinese numerals, as the contract's payment cycle shows them. */
public class MeetUtilsTest {

    @Test
    public void numbersEndingInZeroEndWithTheirUnit() {
        // Trailing zeros drop with no 零 at the end; a zero inside becomes one 零.
        assertEquals("一十", MeetUtils.formatInteger(10));
        assertEquals("一百", MeetUtils.formatInteger(100));
        assertEquals("一百零一", MeetUtils.formatInteger(101));
    }
}
