/*
 * Checks Util's helpers: money formatting, quoting, string repetition, the numeric test and
 * dd/MM/yyyy date parsing with its rejections.
 */
package com.qualador.smartscan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UtilTest {

    @Test
    public void m2aGroupsWithTheGivenDecimalsAndTakesNullAsZero() {
        // The expected strings use US grouping and decimal marks, so the default locale is set
        // first.
        Locale.setDefault(Locale.US);
        assertEquals("1,234,567", Util.M2A(1234567.0));
        assertEquals("1,234.50", Util.M2A(1234.5, 2));
        // null formats as zero with the asked decimals: two decimals give "0.00", and the
        // one-argument form gives "0".
        assertEquals("0.00", Util.M2A(null, 2));
        assertEquals("0", Util.M2A(null));
    }

    @Test
    public void c2cReplicateAndIsNumeric() {
        // Single quotes are doubled and the whole result is wrapped in single quotes.
        assertEquals("'l''eau'", Util.C2C("l'eau"));
        assertEquals("ababab", Util.Replicate("ab", 3));
        assertEquals("", Util.Replicate("ab", 0));
        assertTrue(Util.isNumeric("12.5"));
        assertFalse(Util.isNumeric(null));
        assertFalse(Util.isNumeric("12a"));
    }

    @Test
    public void ctodParsesFrenchDatesAndRejectsEachBadForm() throws Exception {
        assertEquals(new SimpleDateFormat("yyyy-MM-dd").parse("2024-12-25"), Util.CTOD("25/12/2024"));
        // Each form must give null: too short or too long, the wrong separator, non-digits, day 0
        // or 32, month 13, and 31 April, a day that month lacks.
        for (String bad : new String[] {"", "25/1", "25-12-2024", "25/12/20245", "aa/12/2024", "32/12/2024", "00/12/2024", "25/13/2024",
                "1./12/2024", "31/04/2024"}) {
            // The bad string is the assertion message, so a failure names the form that was
            // accepted.
            assertNull(bad, Util.CTOD(bad));
        }
    }
}
