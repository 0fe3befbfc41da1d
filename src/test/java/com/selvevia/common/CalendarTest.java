/*
 * Checks conversion between western yyyyMMdd dates and era dates written as an era letter followed
 * by two-digit year, month and day. It covers the days on either side of an era change and dates
 * that do not exist.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

import org.junit.Test;

public class CalendarTest {

    @Test
    public void westernDateGivesEraStringAndText() throws Exception {
        FBSEWestCalendar west = new FBSEWestCalendar("20030301");
        assertTrue(west.isExistDay());
        // 2003 is year 15 of the H era, since 19890108 is its year 1.
        assertEquals("H150301", west.toJapaneseCalendar());
        assertEquals("2003/3/1", west.toString("/", "/", ""));

        // setDay replaces the held date; 29 February 2003 does not exist, while the three-argument
        // check finds 29 February 2000 valid.
        west.setDay(2003, 2, 29);
        assertFalse(west.isExistDay());
        assertTrue(west.isExistDay(2000, 2, 29));
        SimpleDateFormat today = new SimpleDateFormat("yyyyMMdd");
        today.setTimeZone(TimeZone.getTimeZone("JST"));
        // The no-argument constructor holds today's date, compared here as formatted in the JST
        // zone.
        assertEquals(today.format(new Date()), new FBSEWestCalendar().getStdString());
    }

    @Test
    public void westernDateAtEraBoundaries() throws Exception {
        // 19890108 is the first H day and 19890107 the last S day; 18680826 comes before the
        // earliest era handled and gives the string error.
        assertEquals("H010108", new FBSEWestCalendar("19890108").toJapaneseCalendar());
        assertEquals("S640107", new FBSEWestCalendar(1989, 1, 7).toJapaneseCalendar());
        assertEquals("M010827", new FBSEWestCalendar("18680827").toJapaneseCalendar());
        assertEquals("error", new FBSEWestCalendar("18680826").toJapaneseCalendar());
    }

    @Test
    public void japaneseDateGivesWesternDateAndText() throws Exception {
        FBSEJapaneseCalendar ja = new FBSEJapaneseCalendar("H150301");
        assertEquals('H', ja.getSymbol());
        assertTrue(ja.isExistDay());
        assertEquals("20030301", ja.toWestCalendar());
        assertEquals("平成15年3月1日", ja.toCcString("", "年", "月", "日"));
        assertEquals("H15.3.1", ja.toString("", ".", ".", ""));

        // A lower-case era letter is accepted and stored upper-case.
        ja.setDay('s', 64, 1, 7);
        assertEquals('S', ja.getSymbol());
        assertTrue(ja.isExistDay());
        assertEquals("19890107", ja.toWestCalendar());
    }

    @Test
    public void japaneseDateOutsideItsEraOrCalendar() throws Exception {
        // Each input fails for one reason: a real western date outside the named era's span, an
        // unknown letter, or 29 February in a non-leap year. H12 is 2000, a leap year, so H120229
        // passes.
        assertFalse(new FBSEJapaneseCalendar("S640108").isExistDay());
        assertFalse(new FBSEJapaneseCalendar("H010107").isExistDay());
        assertFalse(new FBSEJapaneseCalendar("X150301").isExistDay());
        assertFalse(new FBSEJapaneseCalendar("H150229").isExistDay());
        assertTrue(new FBSEJapaneseCalendar("H120229").isExistDay());
    }
}
