/*
 * Checks the static date helpers that work on digit strings such as yyyyMMdd, yyyyMMddHHmmss and
 * yyyyMMddHHmmssSSS. They add days or time spans, count days between dates, convert to and from
 * milliseconds, validate formats and compare dates. Results keep the form of the input string.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.TimeZone;

import org.junit.Test;

public class DateHandlerTest {

    @Test
    public void addsDaysAndCountsDaysBetween() throws Exception {
        // Adding crosses month and year ends, and the time part of a 14-digit input is kept.
        assertEquals("20030201", FBSEDateHandler.addDay("20030131", 1));
        assertEquals("20021231235959", FBSEDateHandler.addDay("20030101235959", -1));
        // The time of day in the second argument does not reduce the count: 1 February 12:30 to 1
        // March still gives 28.
        assertEquals(28, FBSEDateHandler.subtractDay("20030301", "20030201123000"));

        TimeZone zone = TimeZone.getDefault();
        // In this zone 10 March 2024 is 23 hours long because of the clock change, yet the count
        // must be 1, so days are counted by calendar date. The default zone is restored in finally
        // so later tests are unaffected.
        TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
        try {
            assertEquals(1, FBSEDateHandler.subtractDay("20240311", "20240310"));
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void addsAndTakesOffTimeSpans() throws Exception {
        // The span uses the input's precision: 23:59:00 plus 00:02:00 rolls into the next day, and
        // false subtracts instead.
        assertEquals("20030302000100", FBSEDateHandler.addTime("20030301235900", "000200", true));
        assertEquals("20030301", FBSEDateHandler.addTime("20030302", "000001", false));
        // With a 17-digit input the span carries milliseconds, 500 here.
        assertEquals("20030301120000500",
                FBSEDateHandler.addTime("20030301120000000", "000000500", true));
    }

    @Test
    public void convertsMillisecondsToAndFromStrings() throws Exception {
        long msec = FBSEDateHandler.toTimeMinute("20030301123045678");
        assertEquals("20030301123045678", FBSEDateHandler.toyyyyMMddHHmmssSSS(msec));
        assertEquals("20030301123045", FBSEDateHandler.toyyyyMMddHHmmss(msec));
        assertEquals("20030301", FBSEDateHandler.toyyyyMMdd(msec));
        // The 14-digit form drops the 678 milliseconds.
        assertEquals(msec - 678, FBSEDateHandler.toTimeMinute("20030301123045"));
    }

    @Test
    public void checkAcceptsEveryForm() {
        // Accepted forms: dates with no separator or with -, . or /, each with optional time and
        // milliseconds, bare times, and 29 February 2000.
        String[] dates = { "20030418", "2003-04-18", "2003.04.18", "2003/04/18", "20030418123045",
                "2003-04-18 12:30:45", "2003.04.18 12:30:45", "2003/04/18 12:30:45",
                "20030418123045123", "2003-04-18 12:30:45 123", "2003.04.18 12:30:45 123",
                "2003/04/18 12:30:45 123", "235959", "235959999", "20000229" };
        for (String date : dates) {
            assertTrue(date, FBSEDateHandler.check(date));
        }
    }

    @Test
    public void checkRejectsBadFormsAndFields() {
        // Rejected: 1900 is not a leap year, months, days, hours, minutes and seconds out of
        // range, mixed separators, unpadded fields, the T separator and a seven-digit string.
        String[] dates = { "19000229", "20030229", "20030230", "20030431", "20031301", "20030100",
                "20030418240000", "20030418126000", "236000", "235960", "2003-04/18", "2003-4-1",
                "2003-04-18T12:30:45", "2003041" };
        for (String date : dates) {
            assertFalse(date, FBSEDateHandler.check(date));
        }
    }

    @Test
    public void comparesDates() throws Exception {
        // Comparison is on the point in time, so a date alone equals the same date at midnight
        // written in another form.
        assertTrue(FBSEDateHandler.isEquals("20030301", "2003-03-01 00:00:00"));
        assertFalse(FBSEDateHandler.isEquals("20030301", "20030302"));
        assertTrue(FBSEDateHandler.isGreaterEquals("20030301", "20030301"));
        assertFalse(FBSEDateHandler.isGreaterEquals("20030228", "20030301"));
        assertTrue(FBSEDateHandler.isGreaterThan("20030302", "20030301"));
        assertFalse(FBSEDateHandler.isGreaterThan("20030301", "20030301"));
        assertTrue(FBSEDateHandler.isLessEquals("20030301", "20030301"));
        assertFalse(FBSEDateHandler.isLessEquals("20030302", "20030301"));
        assertTrue(FBSEDateHandler.isLessThan("20030228", "20030301"));
        assertFalse(FBSEDateHandler.isLessThan("20030301", "20030301"));
    }
}
