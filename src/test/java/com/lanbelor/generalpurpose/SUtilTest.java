/*
 * Checks that SUtil.toMillis reads a bare number as milliseconds, a number with a unit suffix, an
 * ISO-8601 duration and padded text. It must throw on blank text, a unit without a number, an
 * unknown unit, or text that is not a number.
 */
package com.lanbelor.generalpurpose;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;

import com.lanbelor.generalpurpose.utils.SUtil;

/**
 * Configured durations (assertionLifeTime) as SUtil.toMillis reads them.
 */
public class SUtilTest {

    @Test
    public void durationsInMillis() throws Exception {
        assertEquals(1500L, SUtil.toMillis("1500"));
        assertEquals(90000L, SUtil.toMillis("90s"));
        // The 8h and PT8H forms must agree: 8 × 3,600,000 = 28,800,000 ms.
        assertEquals(8 * 3600000L, SUtil.toMillis("8h"));
        assertEquals(8 * 3600000L, SUtil.toMillis("PT8H"));
        // The surrounding spaces are ignored: 2 × 86,400,000 = 172,800,000 ms.
        assertEquals(2 * 86400000L, SUtil.toMillis(" 2d "));
        for (String bad : new String[] { "", "h", "5 weeks", "abc" }) {
            try {
                SUtil.toMillis(bad);
                // fail throws an AssertionError, which is an Error, so the catch of Exception does
                // not swallow it and an accepted value still fails the test.
                fail("accepted " + bad);
            } catch (Exception expected) {
                // expected
            }
        }
    }
}
