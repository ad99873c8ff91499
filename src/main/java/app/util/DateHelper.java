package app.util;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * Date, week, month, percent and icon helpers the screens share. Weeks are ISO 8601 weeks: Monday
 * first, and week 1 is the week holding the year's first Thursday. So 2024-12-30 (a Monday) is in
 * week 1 of 2025, while 2021-01-01 (a Friday) is in week 53 of 2020. Everything is read in the
 * device's time zone. Bill timestamps and month bounds are epoch seconds; only getWeekOfYear and
 * getYear take milliseconds, as their callers pass them.
 */
public class DateHelper {

    /**
     * Resource id of the drawable with this name, e.g. "ic_type_food_0" or its "_colorful"
     * variant; 0 when the app has no drawable of that name.
     */
    public static int getDrawableId(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * The Thursday of the Monday-first week that holds timeMillis. Its year is the week's year and
     * its day of year fixes the week number.
     */
    private static Calendar weekThursday(long timeMillis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timeMillis);
        // DAY_OF_WEEK runs Sunday 1 to Saturday 7; (day + 5) % 7 counts Monday 0 to Sunday 6.
        calendar.add(Calendar.DAY_OF_MONTH, 3 - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        return calendar;
    }

    /** Week number (1 to 53) of the week holding timeMillis. */
    public static int getWeekOfYear(long timeMillis) {
        return (weekThursday(timeMillis).get(Calendar.DAY_OF_YEAR) - 1) / 7 + 1;
    }

    /**
     * The year that the week holding timeMillis belongs to, which getWeekOfYear counts in. It can
     * differ from the calendar year in the last and first days of December and January.
     */
    public static int getYear(long timeMillis) {
        return weekThursday(timeMillis).get(Calendar.YEAR);
    }

    /** Number of weeks (52 or 53) in the given week year; 28 December is always in its last week. */
    public static int getWeeksInYear(int year) {
        return getWeekOfYear(toTimestamp(year, 12, 28) * 1000L);
    }

    /** The seven days of the given week, Monday to Sunday, labelled as formatDate labels a day. */
    public static ArrayList<String> getWeekDays(int year, int week) {
        Calendar calendar = Calendar.getInstance();
        // 4 January is always in week 1, so its week's Monday starts week 1.
        calendar.setTimeInMillis(toTimestamp(year, 1, 4) * 1000L);
        calendar.add(Calendar.DAY_OF_MONTH, (week - 1) * 7 - (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7);
        ArrayList<String> days = new ArrayList<>();
        for (int i = 0; i < 7; i++) {
            days.add(formatDate(calendar.getTimeInMillis() / 1000L));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return days;
    }

    /** A day label for a time in epoch seconds, e.g. "07-10". */
    public static String formatDate(long timestamp) {
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(timestamp * 1000L);
    }

    /**
     * Labels "01" up to "28".."31", one per day of the month. month runs 1 to 12; 0 is December of
     * the year before.
     */
    public static ArrayList<String> getDayLabels(int year, int month) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(toTimestamp(year, month, 1) * 1000L);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        ArrayList<String> labels = new ArrayList<>();
        for (int day = 1; day <= days; day++) {
            labels.add(String.format(Locale.CHINA, "%02d", day));
        }
        return labels;
    }

    /**
     * Start of the day in epoch seconds. month runs 1 to 12; values outside roll over into the
     * next or previous year, so month 0 is December of the year before.
     */
    public static long toTimestamp(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTimeInMillis() / 1000L;
    }

    /** First second of the month (its first day's start), in epoch seconds; month as toTimestamp. */
    public static long getMonthStart(int year, int month) {
        return toTimestamp(year, month, 1);
    }

    /** Last second of the month, in epoch seconds, so BETWEEN start AND end holds the whole month. */
    public static long getMonthEnd(int year, int month) {
        return toTimestamp(year, month + 1, 1) - 1;
    }

    /** Whether a time in epoch seconds falls in the current calendar year. */
    public static boolean isCurrent(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp * 1000L);
        return calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * Whether a time in epoch seconds falls in the current calendar year or in the previous month,
     * so that in January last December still counts as recent.
     */
    public static boolean isRecent(long timestamp) {
        Calendar now = Calendar.getInstance();
        // The zero-based Calendar.MONTH is the previous month's 1-based number; 0 is last December.
        int previousMonth = now.get(Calendar.MONTH);
        return isCurrent(timestamp) || (timestamp >= getMonthStart(now.get(Calendar.YEAR), previousMonth)
                && timestamp <= getMonthEnd(now.get(Calendar.YEAR), previousMonth));
    }

    /** A percent string as a fraction, e.g. "70.0%" gives 0.7. */
    public static float parsePercent(String percent) {
        return Float.parseFloat(percent.replace("%", "")) / 100f;
    }
}
