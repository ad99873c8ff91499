package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/** The week and month edge rules the week, month and year charts rest on. */
public class AttrStylesTest {

    private static long millis(int year, int month, int day) {
        return AttrStyles.toTimestamp(year, month, day) * 1000L;
    }

    @Test
    public void weeksAreMondayFirstAndCrossTheYearEnd() {
        // 2025 starts on a Wednesday: its week 1 runs Monday 2024-12-30 to Sunday 2025-01-05.
        assertEquals(1, AttrStyles.getWeekOfYear(millis(2025, 1, 1)));
        assertEquals(Arrays.asList("12-30", "12-31", "01-01", "01-02", "01-03", "01-04", "01-05"),
                AttrStyles.getWeekDays(2025, 1));
        // Late-December days of that week belong to week year 2025, and their labels match.
        assertEquals(2025, AttrStyles.getYear(millis(2024, 12, 30)));
        assertEquals(1, AttrStyles.getWeekOfYear(millis(2024, 12, 31)));
        assertEquals(AttrStyles.getWeekDays(2025, 1).get(1),
                AttrStyles.formatDate(AttrStyles.toTimestamp(2024, 12, 31)));
        // 2021 starts on a Friday: 1 January is in week 53 of 2020, the last one of that year.
        assertEquals(2020, AttrStyles.getYear(millis(2021, 1, 1)));
        assertEquals(53, AttrStyles.getWeekOfYear(millis(2021, 1, 1)));
        assertEquals(53, AttrStyles.getWeeksInYear(2020));
        assertEquals(52, AttrStyles.getWeeksInYear(2024));
        assertEquals(1, AttrStyles.getWeekOfYear(millis(2021, 1, 4)));
    }

    @Test
    public void monthsRollOverAndCountTheirDays() {
        // January's previous month (month 0) is December of the year before.
        assertEquals(AttrStyles.getMonthStart(2023, 12), AttrStyles.getMonthStart(2024, 0));
        assertEquals(AttrStyles.getMonthStart(2024, 1) - 1, AttrStyles.getMonthEnd(2024, 0));
        assertEquals(31, AttrStyles.getDayLabels(2024, 0).size());
        // February of a leap year has 29 days, "01" to "29", and its bounds hold the 29th.
        assertEquals(29, AttrStyles.getDayLabels(2024, 2).size());
        assertEquals("29", AttrStyles.getDayLabels(2024, 2).get(28));
        assertEquals(28, AttrStyles.getDayLabels(2023, 2).size());
        assertTrue(AttrStyles.toTimestamp(2024, 2, 29) <= AttrStyles.getMonthEnd(2024, 2));
        // The previous month is always recent, also when it lies in last year.
        Calendar now = Calendar.getInstance();
        assertTrue(AttrStyles.isRecent(AttrStyles.getMonthStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH))));
    }
}
