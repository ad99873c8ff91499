package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Calendar;

import org.junit.Test;

/** The week and month edge rules the week, month and year charts rest on. */
public class DateHelperTest {

    private static long millis(int year, int month, int day) {
        return DateHelper.toTimestamp(year, month, day) * 1000L;
    }

    @Test
    public void weeksAreMondayFirstAndCrossTheYearEnd() {
        // 2025 starts on a Wednesday: its week 1 runs Monday 2024-12-30 to Sunday 2025-01-05.
        assertEquals(1, DateHelper.getWeekOfYear(millis(2025, 1, 1)));
        assertEquals(Arrays.asList("12-30", "12-31", "01-01", "01-02", "01-03", "01-04", "01-05"),
                DateHelper.getWeekDays(2025, 1));
        // Late-December days of that week belong to week year 2025, and their labels match.
        assertEquals(2025, DateHelper.getYear(millis(2024, 12, 30)));
        assertEquals(1, DateHelper.getWeekOfYear(millis(2024, 12, 31)));
        assertEquals(DateHelper.getWeekDays(2025, 1).get(1),
                DateHelper.formatDate(DateHelper.toTimestamp(2024, 12, 31)));
        // 2021 starts on a Friday: 1 January is in week 53 of 2020, the last one of that year.
        assertEquals(2020, DateHelper.getYear(millis(2021, 1, 1)));
        assertEquals(53, DateHelper.getWeekOfYear(millis(2021, 1, 1)));
        assertEquals(53, DateHelper.getWeeksInYear(2020));
        assertEquals(52, DateHelper.getWeeksInYear(2024));
        assertEquals(1, DateHelper.getWeekOfYear(millis(2021, 1, 4)));
    }

    @Test
    public void monthsRollOverAndCountTheirDays() {
        // January's previous month (month 0) is December of the year before.
        assertEquals(DateHelper.getMonthStart(2023, 12), DateHelper.getMonthStart(2024, 0));
        assertEquals(DateHelper.getMonthStart(2024, 1) - 1, DateHelper.getMonthEnd(2024, 0));
        assertEquals(31, DateHelper.getDayLabels(2024, 0).size());
        // February of a leap year has 29 days, "01" to "29", and its bounds hold the 29th.
        assertEquals(29, DateHelper.getDayLabels(2024, 2).size());
        assertEquals("29", DateHelper.getDayLabels(2024, 2).get(28));
        assertEquals(28, DateHelper.getDayLabels(2023, 2).size());
        assertTrue(DateHelper.toTimestamp(2024, 2, 29) <= DateHelper.getMonthEnd(2024, 2));
        // The previous month is always recent, also when it lies in last year.
        Calendar now = Calendar.getInstance();
        assertTrue(DateHelper.isRecent(DateHelper.getMonthStart(now.get(Calendar.YEAR), now.get(Calendar.MONTH))));
    }
}
