/*
 * Unit tests for DateUtility and the date picker's field format. The expected instants are built
 * by day() with a Calendar in the default time zone.
 */
package com.pelvavia.foundation;

import static org.junit.Assert.assertEquals;

import com.pelvavia.dialogs.DatePickerFragment;
import com.pelvavia.utility.DateUtility;

import org.junit.Test;

import java.util.Calendar;
import java.util.Date;

/** Date rules the date filters and "as of" labels rest on. */
public class DateUtilityTest {

    private static Date day(int year, int month0, int day, int hour) {
        Calendar c = Calendar.getInstance();
        // clear() resets every field first, so seconds and milliseconds are 0 and the instant is
        // exactly the given hour. month0 is 0-based, as Calendar requires.
        c.clear();
        c.set(year, month0, day, hour, 0);
        return c.getTime();
    }

    @Test
    public void pickedDateReadsBackAsMidnightOfThatDay() {
        // A picked day (month 1-based) goes into the field and back to a time stamp for the filter.
        String field = DatePickerFragment.getDate(2020, 3, 5);
        assertEquals("2020-03-05", field);
        assertEquals(day(2020, Calendar.MARCH, 5, 0).getTime(), DateUtility.getFormatedUnixDate(field));
    }

    @Test
    public void unparsableDateGivesMinusOne() {
        // Text that does not parse gives -1 rather than throwing.
        assertEquals(-1, DateUtility.getFormatedUnixDate("5th of March"));
    }

    @Test
    public void durationStartIsMidnightSoManyDaysBefore() {
        // The input is 5 March 2020 at 14:25. Seven days back crosses the leap day 29 February and
        // lands on 27 February, with the time cut to midnight.
        long start = DateUtility.getStartDateOfDurationFromGivenDate(7, new Date(day(2020, Calendar.MARCH, 5, 14).getTime() + 25 * 60 * 1000));
        assertEquals("2020-02-27", DateUtility.getFormFieldDateString(new Date(start)));
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(start);
        assertEquals(0, c.get(Calendar.HOUR_OF_DAY));
        assertEquals(0, c.get(Calendar.MINUTE));
    }

    @Test
    public void dayGetsItsEnglishSuffix() {
        // 21 takes "st", 12 takes "th" rather than "nd", and 3 takes "rd".
        assertEquals("21st Mar, 2020", DateUtility.getSuffixedDate(day(2020, Calendar.MARCH, 21, 9)));
        assertEquals("12th Mar, 2020", DateUtility.getSuffixedDate(day(2020, Calendar.MARCH, 12, 9)));
        assertEquals("3rd Mar, 2020", DateUtility.getSuffixedDate(day(2020, Calendar.MARCH, 3, 9)));
    }
}
