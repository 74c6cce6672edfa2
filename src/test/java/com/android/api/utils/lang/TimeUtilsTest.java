package com.android.api.utils.lang;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Test;

public class TimeUtilsTest {

    private static long at(int year, int month, int day, int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day, hour, 0);
        return calendar.getTimeInMillis();
    }

    @Test
    public void weekdaysIndexTheLabelsFromSunday() {
        assertEquals(0, TimeUtils.getDayOfWeek(at(2024, Calendar.MARCH, 3, 12)));
        assertEquals(6, TimeUtils.getDayOfWeek(at(2024, Calendar.MARCH, 9, 12)));
    }

    @Test
    public void dayAndYearBoundaries() {
        assertTrue(TimeUtils.isInTheSameDay(at(2024, Calendar.MAY, 1, 0), at(2024, Calendar.MAY, 1, 23)));
        assertFalse(TimeUtils.isInTheSameDay(at(2024, Calendar.MAY, 1, 23), at(2024, Calendar.MAY, 2, 0)));
        assertFalse(TimeUtils.isInTheSameYear(at(2023, Calendar.DECEMBER, 31, 23), at(2024, Calendar.JANUARY, 1, 1)));
        Calendar newYear = Calendar.getInstance();
        newYear.setTimeInMillis(at(2024, Calendar.JANUARY, 2, 9));
        Calendar lastYear = Calendar.getInstance();
        lastYear.setTimeInMillis(at(2023, Calendar.DECEMBER, 30, 21));
        assertEquals(3, TimeUtils.getDaysBetween(newYear, lastYear));
    }

    @Test
    public void datesAreWrittenInTheirNamedOrder() {
        long time = at(2024, Calendar.MARCH, 9, 14);
        assertEquals("09-03-2024 14:00:00", TimeUtils.DD_MM_YYYY_format(time));
        assertEquals("2024-03-09 14:00", TimeUtils.yyyy_MM_DD_HH_mm_format(time));
    }
}
