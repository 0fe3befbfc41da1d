/*
 * Checks pattern formatting of dates, numbers and money values given as numbers or strings. It
 * also checks a stopwatch that adds up time only between start and stop.
 */
package com.selvevia.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.GregorianCalendar;

import org.junit.Test;

public class FormatAndTimeStampTest {

    @Test
    public void formatsNumbersMoneyAndDatesByPattern() {
        assertEquals("2003/03/01 13:05", FBSEFormatUtil.formatDateTime(
                new GregorianCalendar(2003, 2, 1, 13, 5).getTime(), "yyyy/MM/dd HH:mm"));

        assertEquals("1,234.50", FBSEFormatUtil.formatFloat("1234.5", "#,##0.00"));
        assertEquals("007", FBSEFormatUtil.formatFloat(7, "000"));
        assertEquals("1.5", FBSEFormatUtil.formatFloat(1.5f, "0.0"));
        // 2.125 gives 2.12 and 0.125 gives 12%: ties round to the even digit.
        assertEquals("2.12", FBSEFormatUtil.formatFloat(2.125, "0.00"));

        assertEquals("-3.00", FBSEFormatUtil.formatDouble("-3", "0.00"));
        assertEquals("12%", FBSEFormatUtil.formatDouble(0.125, "0%"));
        assertEquals("0.25", FBSEFormatUtil.formatDouble(0.25f, "0.##"));
        assertEquals("1,000", FBSEFormatUtil.formatDouble(1000, "#,##0"));

        // The same tie rule applies: 1234.5 gives 1,234 and 1235.5 gives 1,236.
        assertEquals("¥1,234", FBSEFormatUtil.formatMoney(1234.5, "¥#,##0"));
        assertEquals("¥1,236", FBSEFormatUtil.formatMoney("1235.5", "¥#,##0"));
        assertEquals("$99.90", FBSEFormatUtil.formatMoney(99.9f, "$#,##0.00"));
        assertEquals("1,000,000", FBSEFormatUtil.formatMoney(1000000, "#,##0"));
    }

    @Test
    public void stopwatchAccumulatesOnlyWhileRunning() throws Exception {
        FBSETimeStamp watch = new FBSETimeStamp(false);
        // Built with false, the timer reads 0 until start is called.
        assertEquals(0, watch.getTimer());

        watch.start();
        Thread.sleep(30);
        watch.stop();
        long first = watch.getTimer();
        // Only 20 ms is required after a 30 ms sleep, leaving room for sleep and clock
        // granularity.
        assertTrue(first >= 20);
        Thread.sleep(30);
        // While stopped, the total does not grow.
        assertEquals(first, watch.getTimer());

        watch.start();
        Thread.sleep(30);
        watch.stop();
        assertTrue(watch.getTimer() >= first + 20);
        // The stamp is a clock time with milliseconds, followed by the total with digit grouping.
        assertTrue(watch.getTimeStamp().matches("\\d\\d:\\d\\d:\\d\\d\\.\\d{3} +[0-9,]+"));

        watch.reset();
        assertEquals(0, watch.getTimer());
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // printTimeStamp writes to System.out, so a buffer takes its place and finally restores
        // it.
        System.setOut(new PrintStream(printed, true));
        try {
            watch.printTimeStamp("done");
        } finally {
            System.setOut(out);
        }
        // The line starts with $$, then the clock time, the total 0 right-aligned, and the message
        // after a colon.
        assertTrue(printed.toString().matches("\\$\\$ \\d\\d:\\d\\d:\\d\\d\\.\\d{3}       0 :done\\s*"));
    }
}
