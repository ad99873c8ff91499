/*
 * Hosts ChartFragment in Robolectric activities over a guest database filled with bills at chosen
 * timestamps, then checks tab titles, totals, averages, chart points, popups and the intents that
 * open the rank page. setUp signs in and picks the food, shopping and salary categories; each test
 * inserts its bills, calls showChart, and uses page() to select a tab and wait until that page
 * shows the expected total. await alternates idling the main looper with short sleeps, so work
 * finishing on other threads can post its result before the next check. Tests that hinge on a date
 * boundary pin Calendar.getInstance() with today().
 */
package app.summary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.LineDataSet;
import com.google.android.material.tabs.TabLayout;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.AppDatabase;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.ui.activity.RankActivity;

import com.ixrovio.cashbook.DatabaseSetup;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.mockito.MockedStatic;
import org.mockito.Mockito;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.UUID;
import java.util.function.BooleanSupplier;

import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.model.MonthBill;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.util.DateHelper;
import io.reactivex.Completable;
import io.reactivex.schedulers.Schedulers;
import ui.chart.ChartSubFragment;
import ui.chart.ChartSubPageFragment;
import ui.chart.YearChartFragment;

/** The chart tab and the rank page on bills with known dates, hosted as the app hosts them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w411dp-h891dp")
public class ChartFragmentTest {
    /**
     * Seconds in a day; timestamps here are in seconds and are multiplied by 1000 where
     * milliseconds are needed.
     */
    private static final long DAY = 86400L;

    private Context context;
    private BillDao dao;
    private Category food, shopping, salary;
    private final Calendar now = Calendar.getInstance();
    /**
     * Calendar.MONTH is zero-based, hence the + 1; the result is today's date as a timestamp in
     * seconds.
     */
    private final long today = DateHelper.toTimestamp(now.get(Calendar.YEAR), now.get(Calendar.MONTH) + 1, now.get(Calendar.DAY_OF_MONTH));
    private FragmentActivity activity;
    private ChartFragment chart;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
        // Status 2 signs in as a guest, whose database already holds the built-in categories.
        DatabaseSetup.signIn(context, 2, null);
        // Index 0 and 1 of the type-0 list are 餐饮 and 购物; salary is the first type-1 category.
        List<Category> out = CategoryRepository.getInstance(context).observeCategories(0).subscribeOn(Schedulers.io()).blockingFirst();
        food = out.get(0);
        shopping = out.get(1);
        salary = CategoryRepository.getInstance(context).observeCategories(1).subscribeOn(Schedulers.io()).blockingFirst().get(0);
        // Taken once the database is open: AppDatabase builds a new instance while the cached one is not yet open.
        dao = (BillDao) BillRepository.getInstance(context).getDao();
    }

    @After
    public void tearDown() {
        DatabaseSetup.close();
    }

    private void bill(Category category, double money, long timestamp, String remark) {
        // A random bill syncId per call keeps repeated inserts from sharing one.
        Completable.fromCallable(new InsertBillCall(money, timestamp, dao, category.syncId, remark, UUID.randomUUID().toString()))
                .subscribeOn(Schedulers.io()).blockingAwait();
    }

    private static void await(BooleanSupplier done) {
        // Gives up after 200 rounds of 100 ms of looper time plus a 10 ms sleep, then fails unless
        // the condition has become true.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String avg(double total, int days) {
        // Rebuilds the page's average text, e.g. avg(14, 7) gives 平均值：2.00.
        return String.format(Locale.CHINA, "平均值：%.2f", total / days);
    }

    private void showChart() {
        // setupActivity returns an activity already created, started and resumed.
        showChart(Robolectric.setupActivity(FragmentActivity.class));
    }

    private void showChart(FragmentActivity host) {
        activity = host;
        chart = new ChartFragment();
        // commitNow attaches the fragment synchronously; the week, month and year child pages
        // still need the wait below before they have views.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, chart).commitNow();
        await(() -> chart.weekFragment.getView() != null && chart.monthFragment.getView() != null && chart.yearFragment.getView() != null);
    }

    /** Taps the tab, waits until its page has shown its data and returns the page's view. */
    private static View page(TabLayout tabs, List<?> pages, int index, String total) {
        await(() -> tabs.getTabCount() > index);
        // Clicking the tab's own view selects it as a user tap would.
        tabs.getTabAt(index).view.performClick();
        // Waiting for the exact total, not just a view, keeps the test from reading a page still
        // showing earlier data.
        await(() -> ((Fragment) pages.get(index)).getView() != null && text(((Fragment) pages.get(index)).getView(), R.id.total).equals(total));
        return ((Fragment) pages.get(index)).getView();
    }

    private static List<String> titles(TabLayout tabs) {
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) titles.add(tabs.getTabAt(i).getText().toString());
        return titles;
    }

    private static LineDataSet points(View page) {
        return ((LineChart) page.findViewById(R.id.line_chart)).getLineData().getDataSets().get(0);
    }

    private static String row(View page, int position) {
        // findViewByPosition returns null for rows not laid out, so callers first wait for the
        // expected child count.
        View row = ((RecyclerView) page.findViewById(R.id.recycler_view)).getLayoutManager().findViewByPosition(position);
        return text(row, R.id.name) + " " + text(row, R.id.remark) + " " + text(row, R.id.money) + " " + text(row, R.id.percent);
    }

    /** Until closed, Calendar.getInstance() on this (the main) thread reads noon of the given day as now. */
    private static MockedStatic<Calendar> today(int year, int month, int day) {
        // toTimestamp gives midnight in seconds; adding half a day and multiplying by 1000 gives
        // noon in milliseconds.
        long noon = (DateHelper.toTimestamp(year, month, day) + DAY / 2) * 1000L;
        // CALLS_REAL_METHODS keeps every other static Calendar method real; only getInstance is
        // replaced, and each call returns a new calendar so callers can change it freely.
        MockedStatic<Calendar> calendar = Mockito.mockStatic(Calendar.class, Mockito.CALLS_REAL_METHODS);
        calendar.when(() -> Calendar.getInstance()).thenAnswer(call -> {
            Calendar now = new GregorianCalendar();
            now.setTimeInMillis(noon);
            return now;
        });
        return calendar;
    }

    /** The tip of the popup's arrow is on the line's point at index on screen. */
    private static void assertPointsAt(View popup, LineChart line, int index) {
        // Lets the popup finish layout before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        float[] point = {index, line.getLineData().getDataSets().get(0).getEntryForIndex(index).getY()};
        // The left-axis transformer turns the entry's (index, y) into pixels inside the chart
        // view, so point[1] is the point's y offset from the chart's top.
        line.getTransformer(YAxis.AxisDependency.LEFT).pointValuesToPixel(point);
        View arrow = popup.findViewById(R.id.iv_arrow);
        int[] lineAt = new int[2], arrowAt = new int[2];
        line.getLocationOnScreen(lineAt);
        arrow.getLocationOnScreen(arrowAt);
        // The chart's top on screen plus that offset must match the arrow's bottom edge within 1
        // px.
        assertEquals(lineAt[1] + point[1], arrowAt[1] + arrow.getHeight(), 1);
    }

    private static void tap(View view, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same spot 50 ms apart, which the chart takes as a tap.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void typePopupPushesTheTypeToAllPagesAndRangeTabsSwitchPages() {
        // Expense 30 and income 500 on the same day: the week page first shows the expense total.
        bill(food, 30, today, null);
        bill(salary, 500, today, null);
        showChart();
        View root = chart.getView();
        page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总支出：30.00");

        // Opening the type popup shows the expense mark checked and the income mark hidden.
        root.findViewById(R.id.ll_type).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.popup_layout).getVisibility());
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_out_selected).getVisibility());
        assertEquals(View.INVISIBLE, root.findViewById(R.id.iv_in_selected).getVisibility());
        // Picking income changes the title, closes the popup and reloads the week page with 500.
        root.findViewById(R.id.ll_in).performClick();
        assertEquals("收入", text(root, R.id.title));
        assertEquals(View.GONE, root.findViewById(R.id.background_view).getVisibility());
        View week = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总收入：500.00");
        assertEquals("收入排行榜", text(week, R.id.tv_rank_title));
        root.findViewById(R.id.ll_type).performClick();
        assertEquals(View.VISIBLE, root.findViewById(R.id.iv_in_selected).getVisibility());
        // Tapping the dimmed background closes the popup again.
        root.findViewById(R.id.background_view).performClick();
        assertEquals(View.GONE, root.findViewById(R.id.background_view).getVisibility());

        // The range tabs move the pager to 1 and 2 and recolor their labels; the month and year
        // pages also show the income total.
        root.findViewById(R.id.tv_month).performClick();
        assertEquals(1, chart.viewPager.getCurrentItem());
        assertEquals(Color.parseColor("#FF4400"), chart.tvMonth.getCurrentTextColor());
        assertEquals(Color.WHITE, chart.tvWeek.getCurrentTextColor());
        page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 0, "总收入：500.00");
        root.findViewById(R.id.tv_year).performClick();
        assertEquals(2, chart.viewPager.getCurrentItem());
        assertEquals(Color.WHITE, chart.tvMonth.getCurrentTextColor());
        page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 0, "总收入：500.00");
    }

    @Test
    public void weeksGetOneTabEachWithDailyPointsAverageAndRanking() {
        showChart();
        // With no bills only the 本周 tab exists, its empty view is shown and the chart still has 7
        // daily points.
        View empty = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总支出：0.00");
        assertEquals(Arrays.asList("本周"), titles(chart.weekFragment.tabLayout));
        assertEquals(View.VISIBLE, empty.findViewById(R.id.empty_view).getVisibility());
        assertEquals(7, points(empty).getEntryCount());

        bill(food, 7, DateHelper.toTimestamp(2020, 12, 31), null);
        bill(food, 7, DateHelper.toTimestamp(2021, 1, 3), null);
        bill(food, 5, DateHelper.toTimestamp(2021, 1, 4), null);
        // today - 14 days lands in a week older than 上周, and today - 7 days in 上周.
        long twoWeeksAgo = today - 14 * DAY;
        bill(food, 9, twoWeeksAgo, null);
        bill(food, 14, today - 7 * DAY, null);
        bill(food, 20, today, null);
        bill(shopping, 10, today, null);
        int year = DateHelper.getYear(twoWeeksAgo * 1000L), week = DateHelper.getWeekOfYear(twoWeeksAgo * 1000L);
        // A week of the current year is titled NN周, one of another year YYYY-NN周.
        String older = year == now.get(Calendar.YEAR) ? String.format(Locale.CHINA, "%02d周", week) : year + String.format("-%02d周", week);
        // Tabs follow the bills' order; ISO weeks put 2021-01-03 (a Sunday) in week 53 of 2020.
        await(() -> titles(chart.weekFragment.tabLayout).size() == 5);
        assertEquals(Arrays.asList("2020-53周", "2021-01周", older, "上周", "本周"), titles(chart.weekFragment.tabLayout));
        // The pager opens on the last tab, 本周.
        assertEquals(4, chart.weekFragment.viewPager.getCurrentItem());

        // This week divides by the days so far (Monday is day 1); the list is largest first.
        View thisWeek = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 4, "总支出：30.00");
        // (DAY_OF_WEEK + 5) % 7 + 1 maps Calendar's Sunday 1 to Saturday 7 onto Monday 1 to Sunday
        // 7: Wednesday (4) gives 9 % 7 + 1 = 3, Sunday (1) gives 7.
        assertEquals(avg(30, (now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1), text(thisWeek, R.id.average));
        assertEquals("支出排行榜", text(thisWeek, R.id.tv_rank_title));
        // Two categories have bills this week, so two rows once the list has laid out.
        await(() -> ((RecyclerView) thisWeek.findViewById(R.id.recycler_view)).getChildCount() == 2);
        // Percent is the row over the page total: 20 / 30 = 66.67% and 10 / 30 = 33.33%.
        assertEquals("餐饮  20.00 66.67%", row(thisWeek, 0));
        assertEquals("购物  10.00 33.33%", row(thisWeek, 1));

        // 上周 is a full week, so 14 / 7 = 2.00.
        assertEquals(avg(14, 7), text(page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 3, "总支出：14.00"), R.id.average));
        // The 2020-53 week holds 7 + 7 = 14; the 2021-01-04 bill belongs to the next tab.
        View yearEnd = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总支出：14.00");
        assertEquals(avg(14, 7), text(yearEnd, R.id.average));
        LineChart line = yearEnd.findViewById(R.id.line_chart);
        // Labels run from Monday 12-28 at index 0 to Sunday 01-03 at index 6, which places 12-31
        // at index 3.
        assertEquals("12-28", line.getXAxis().getValueFormatter().getFormattedValue(0));
        assertEquals("01-03", line.getXAxis().getValueFormatter().getFormattedValue(6));
        assertEquals(7, points(yearEnd).getEntryForIndex(3).getY(), 0);
        assertEquals(7, points(yearEnd).getEntryForIndex(6).getY(), 0);
        assertEquals(7, line.getAxisLeft().getLimitLines().get(0).getLimit(), 0);
        assertEquals(3.5, line.getAxisLeft().getLimitLines().get(1).getLimit(), 0);
    }

    @Test
    public void monthsGetOneTabEachWithDayPointsAndAverages() {
        // Clones so that adding months leaves now unchanged.
        Calendar lastMonth = (Calendar) now.clone();
        lastMonth.add(Calendar.MONTH, -1);
        Calendar older = (Calendar) now.clone();
        older.add(Calendar.MONTH, -2);
        // Bills fall on 2023-12-15, the 15th two months back, the 1st of last month, and today.
        bill(food, 12, DateHelper.toTimestamp(2023, 12, 15), null);
        bill(food, 6, DateHelper.toTimestamp(older.get(Calendar.YEAR), older.get(Calendar.MONTH) + 1, 15), null);
        bill(food, 31, DateHelper.toTimestamp(lastMonth.get(Calendar.YEAR), lastMonth.get(Calendar.MONTH) + 1, 1), null);
        bill(food, 30, today, null);
        showChart();
        chart.tvMonth.performClick();
        // Same rule as weeks: MM月 inside the current year, YYYY-MM月 otherwise.
        String olderTitle = older.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                ? String.format("%02d月", older.get(Calendar.MONTH) + 1) : String.format("%d-%02d月", older.get(Calendar.YEAR), older.get(Calendar.MONTH) + 1);
        await(() -> titles(chart.monthFragment.tabLayout).size() == 4);
        assertEquals(Arrays.asList("2023-12月", olderTitle, "上月", "本月"), titles(chart.monthFragment.tabLayout));

        View thisMonth = page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 3, "总支出：30.00");
        // This month averages over the days so far and plots one point per day of the whole month.
        assertEquals(avg(30, now.get(Calendar.DAY_OF_MONTH)), text(thisMonth, R.id.average));
        assertEquals(now.getActualMaximum(Calendar.DAY_OF_MONTH), points(thisMonth).getEntryCount());
        View previous = page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 2, "总支出：31.00");
        // Last month divides by its full length; its 1st is point 0.
        assertEquals(avg(31, lastMonth.getActualMaximum(Calendar.DAY_OF_MONTH)), text(previous, R.id.average));
        assertEquals(31, points(previous).getEntryForIndex(0).getY(), 0);
        View december = page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 0, "总支出：12.00");
        // December divides by 31, and the 15th is index 14, labelled 15.
        assertEquals(avg(12, 31), text(december, R.id.average));
        assertEquals("15", ((LineChart) december.findViewById(R.id.line_chart)).getXAxis().getValueFormatter().getFormattedValue(14));
        assertEquals(12, points(december).getEntryForIndex(14).getY(), 0);
    }

    @Test
    public void onJanuary31stLastMonthIsLastDecemberAndShorterMonthsKeepTheirLength() {
        bill(food, 28, DateHelper.toTimestamp(2026, 2, 10), null);
        bill(food, 30, DateHelper.toTimestamp(2026, 11, 15), null);
        bill(food, 62, DateHelper.toTimestamp(2026, 12, 31), null);
        // With today pinned to 2027-01-31, no bill falls in the current month and no 本月 tab
        // appears; the mock closes at the end of the try block.
        try (MockedStatic<Calendar> calendar = today(2027, 1, 31)) {
            showChart();
            chart.tvMonth.performClick();
            await(() -> titles(chart.monthFragment.tabLayout).size() == 3);
            assertEquals(Arrays.asList("2026-02月", "2026-11月", "上月"), titles(chart.monthFragment.tabLayout));

            View december = page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 2, "总支出：62.00");
            // The 上月 page's month is 2026-12: going back one month from 31 January crosses into
            // the previous year.
            MonthBill lastMonth = ((ChartSubPageFragment) chart.monthFragment.fragments.get(2)).monthBill;
            assertEquals("2026-12", lastMonth.year + "-" + lastMonth.month);
            assertEquals(avg(62, 31), text(december, R.id.average));
            assertEquals(31, points(december).getEntryCount());
            // The 31st of December is the last of 31 points, index 30.
            assertEquals(62, points(december).getEntryForIndex(30).getY(), 0);
            // November divides by 30 and February 2026, not a leap year, by 28.
            assertEquals(avg(30, 30), text(page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 1, "总支出：30.00"), R.id.average));
            assertEquals(avg(28, 28), text(page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 0, "总支出：28.00"), R.id.average));
        }
    }

    @Test
    public void yearsGetOneTabEachWithMonthPointsAndAverages() {
        // Bills on 2021-06-01, on 15 January of last year, and today.
        bill(food, 36, DateHelper.toTimestamp(2021, 6, 1), null);
        bill(food, 24, DateHelper.toTimestamp(now.get(Calendar.YEAR) - 1, 1, 15), null);
        bill(food, 120, today, null);
        showChart();
        chart.tvYear.performClick();
        await(() -> titles(chart.yearFragment.tabLayout).size() == 3);
        assertEquals(Arrays.asList("2021年", "去年", "今年"), titles(chart.yearFragment.tabLayout));

        View thisYear = page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 2, "总支出：120.00");
        // This year averages over the months so far: MONTH is zero-based, so in March it divides
        // by 3.
        assertEquals(avg(120, now.get(Calendar.MONTH) + 1), text(thisYear, R.id.average));
        assertEquals(avg(24, 12), text(page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 1, "总支出：24.00"), R.id.average));
        View old = page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 0, "总支出：36.00");
        assertEquals(avg(36, 12), text(old, R.id.average));
        // Past years keep 12 points; June is index 5, labelled 6月.
        assertEquals(12, points(old).getEntryCount());
        assertEquals("6月", ((LineChart) old.findViewById(R.id.line_chart)).getXAxis().getValueFormatter().getFormattedValue(5));
        assertEquals(36, points(old).getEntryForIndex(5).getY(), 0);
    }

    @Test
    public void tappingAPointShowsUpToThreeOfItsBillsAndTheTotal() {
        // Last week's Sunday is the right end of the 上周 chart; January is the left end of a year chart.
        long lastSunday = today - ((now.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1) * DAY;
        // Four bills of 1 to 4 make that day's total 10.
        for (int money = 1; money <= 4; money++) bill(food, money, lastSunday, null);
        // This bill gives an old year tab whose first point, January, holds 8.
        bill(food, 8, DateHelper.toTimestamp(2021, 1, 10), null);
        showChart();
        await(() -> titles(chart.weekFragment.tabLayout).contains("上周"));
        int index = titles(chart.weekFragment.tabLayout).indexOf("上周");
        // Older bills can add tabs before 上周, so its index is looked up by title rather than
        // fixed.
        View week = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, index, "总支出：10.00");
        View line = week.findViewById(R.id.line_chart);
        float dp = context.getResources().getDisplayMetrics().density;
        // 16 dp from the right edge at mid-height picks the rightmost point, Sunday.
        tap(line, line.getWidth() - 16 * dp, line.getHeight() / 2f);
        View popup = ((ChartSubFragment) chart.weekFragment.fragments.get(index)).popupView;
        assertEquals("当日总支出：10.00", text(popup, R.id.tv_total));
        // With four bills the third row is visible; the first row shows 1.00.
        assertEquals(View.VISIBLE, popup.findViewById(R.id.ll_fee3).getVisibility());
        assertEquals("1.00", text(popup, R.id.money_fee1));
        assertEquals(DateHelper.formatDate(lastSunday), text(popup, R.id.date_fee1));
        // Clicking the popup removes it, so no tv_total stays in the activity.
        popup.performClick();
        assertNull(activity.findViewById(R.id.tv_total));

        chart.tvYear.performClick();
        View year = page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 0, "总支出：8.00");
        View yearLine = year.findViewById(R.id.line_chart);
        // 16 dp from the left picks January; its single bill leaves the second row hidden.
        tap(yearLine, 16 * dp, yearLine.getHeight() / 2f);
        assertEquals("当月总支出：8.00", text(activity.findViewById(android.R.id.content), R.id.tv_total));
        assertEquals(View.GONE, activity.findViewById(R.id.ll_fee2).getVisibility());
    }

    @Test
    public void popupsPointAtTheTappedPointBelowATitleBar() {
        bill(food, 8, DateHelper.toTimestamp(2021, 1, 10), null);
        // The title bar puts the content area, which holds the popups, below the top of the screen.
        ActivityController<AppCompatActivity> host = Robolectric.buildActivity(AppCompatActivity.class);
        host.get().setTheme(R.style.Theme_MaterialComponents_Light_DarkActionBar);
        showChart(host.setup().get());
        float dp = context.getResources().getDisplayMetrics().density;
        LineChart week = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总支出：8.00").findViewById(R.id.line_chart);
        tap(week, 16 * dp, week.getHeight() / 2f);
        // Each range's page type keeps its own popupView, so each is checked against its own
        // chart.
        assertPointsAt(((ChartSubFragment) chart.weekFragment.fragments.get(0)).popupView, week, 0);
        chart.tvMonth.performClick();
        LineChart month = page(chart.monthFragment.tabLayout, chart.monthFragment.fragments, 0, "总支出：8.00").findViewById(R.id.line_chart);
        tap(month, 16 * dp, month.getHeight() / 2f);
        assertPointsAt(((ChartSubPageFragment) chart.monthFragment.fragments.get(0)).popupView, month, 0);
        chart.tvYear.performClick();
        LineChart year = page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 0, "总支出：8.00").findViewById(R.id.line_chart);
        tap(year, 16 * dp, year.getHeight() / 2f);
        assertPointsAt(((YearChartFragment) chart.yearFragment.fragments.get(0)).popupView, year, 0);
    }

    @Test
    public void tappingACategoryOpensItsRankPageWithOneRowPerBill() {
        bill(food, 20, today, "午饭");
        bill(food, 10, today, "晚饭");
        bill(shopping, 50, today, null);
        showChart();
        View week = page(chart.weekFragment.tabLayout, chart.weekFragment.fragments, 0, "总支出：80.00");
        RecyclerView list = week.findViewById(R.id.recycler_view);
        await(() -> list.getChildCount() == 2);
        // Position 1 is 餐饮, since its 30 ranks below 购物's 50.
        list.getLayoutManager().findViewByPosition(1).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals("餐饮", intent.getStringExtra("name"));
        assertEquals(food.syncId, intent.getStringExtra("categorySyncId"));
        assertEquals(0, intent.getIntExtra("categoryType", -1));
        // Mode 0 comes from the week page; the year page sends 2 below.
        assertEquals(0, intent.getIntExtra("mode", -1));
        assertEquals("本周", intent.getStringExtra("selectedTitle"));
        chart.tvYear.performClick();
        RecyclerView yearList = page(chart.yearFragment.tabLayout, chart.yearFragment.fragments, 0, "总支出：80.00").findViewById(R.id.recycler_view);
        await(() -> yearList.getChildCount() == 2);
        yearList.getLayoutManager().findViewByPosition(1).performClick();
        Intent yearIntent = shadowOf(activity).getNextStartedActivity();
        assertEquals(2, yearIntent.getIntExtra("mode", -1));
        assertEquals(food.syncId, yearIntent.getStringExtra("categorySyncId"));

        // The week intent with mode 1 opens RankActivity on its month tab, index 1.
        RankActivity rank = Robolectric.buildActivity(RankActivity.class, intent.putExtra("mode", 1)).setup().get();
        await(() -> rank.monthFragment.getView() != null);
        assertEquals("餐饮", text(rank.findViewById(android.R.id.content), R.id.tv_title));
        assertEquals(1, rank.viewPager.getCurrentItem());
        assertEquals(Color.parseColor("#FF4400"), rank.monthTab.getCurrentTextColor());
        View month = page(rank.monthFragment.tabLayout, rank.monthFragment.fragments, 0, "总支出：30.00");
        RecyclerView rows = month.findViewById(R.id.recycler_view);
        await(() -> rows.getChildCount() == 2);
        String date = now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月" + now.get(Calendar.DAY_OF_MONTH) + "日";
        // One row per bill of the category, largest first, each with its share of the 30 total.
        assertEquals(date + " 午饭 20.00 66.67%", row(month, 0));
        assertEquals(date + " 晚饭 10.00 33.33%", row(month, 1));
        rows.getLayoutManager().findViewByPosition(0).performClick();
        // Tapping a bill row starts no further activity.
        assertNull(shadowOf(rank).getNextStartedActivity());
        rank.weekTab.performClick();
        // The week tab moves the pager to 0, where the same 30 total loads.
        assertEquals(0, rank.viewPager.getCurrentItem());
        await(() -> rank.weekFragment.getView() != null);
        assertNotNull(page(rank.weekFragment.tabLayout, rank.weekFragment.fragments, 0, "总支出：30.00"));
    }
}
