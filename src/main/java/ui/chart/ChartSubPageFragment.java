/*
 * Shows one month's bills on a chart page: a total and a daily average, a line chart with one
 * point per day label, and a ranked list below it. readArguments must run before loadData, which
 * reads monthBill and isType, and initViews must first bind the views and set up the chart that
 * loadData fills. Each point built in loadData carries that day's BillRecord list as its data.
 * showFeePopup reads that list back to fill a popup of up to three records, placed over the chosen
 * point in the activity's content view. A month whose bills are null is drawn as a flat zero line,
 * with the empty-state view shown in place of the list.
 */
package ui.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.highlight.Highlight;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.model.BillRecord;

import java.time.DateTimeException;
import java.time.Instant;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.BillAdapter;
import app.core.DelegatingClickListener;
import app.core.StatisticsUtils;
import app.core.VibrationHelper;
import app.model.MonthBill;
import app.util.AppHelper;
import app.util.DateHelper;
import base.BaseFragment;
import render.ZeroPointRenderer;

public class ChartSubPageFragment extends BaseFragment {
    public static final int DEFAULT_FLAG = 0;
    /**
     * Null bills select the empty-month branch of loadData; type 0 selects the expense labels, and
     * any other value selects the income labels.
     */
    public MonthBill monthBill;
    /**
     * Chooses between StatisticsUtils.toDetailItems and StatisticsUtils.groupByCategory for the
     * list, and is copied onto the adapter.
     */
    public boolean isType;
    public String selectedTitle;
    public TextView totalView;
    public TextView averageView;
    public LineChart lineChart;
    public TextView rankTitleView;
    public RecyclerView recyclerView;
    public BillAdapter billAdapter;
    public RelativeLayout emptyView;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart_sub_page;
    }

    @Override
    public final void readArguments(Bundle args) {
        // The keys must match those the creator of this fragment put in the bundle; a missing
        // "isType" reads as false.
        monthBill = (MonthBill) args.getSerializable("monthBill");
        isType = args.getBoolean("isType");
        selectedTitle = args.getString("selectedTitle");
    }

    @Override
    public final void initViews(View view) {
        totalView = view.findViewById(R.id.total);
        averageView = view.findViewById(R.id.average);
        lineChart = view.findViewById(R.id.line_chart);
        rankTitleView = view.findViewById(R.id.tv_rank_title);
        recyclerView = view.findViewById(R.id.recycler_view);
        // A vertical, non-reversed list with a divider between rows.
        recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        emptyView = view.findViewById(R.id.empty_view);
        lineChart.getDescription().setEnabled(false);
        lineChart.getLegend().setEnabled(false);
        // Drag highlighting, scaling, dragging and pinch zoom are all turned off, so the chart
        // stays fixed and point selection goes through the listener set in loadData.
        lineChart.setHighlightPerDragEnabled(false);
        lineChart.setScaleEnabled(false);
        lineChart.setDragEnabled(false);
        lineChart.setPinchZoom(false);
        XAxis xAxis = lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // Granularity 1 keeps labels on whole indexes, matching the integer x values of the
        // entries, so each label maps to a single day key in the formatter.
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setAxisLineColor(Color.parseColor("#808080"));
        xAxis.setLabelCount(8);
        YAxis yAxis = lineChart.getAxisLeft();
        // The left axis draws no labels, grid or line of its own; only the limit lines added in
        // loadData mark its scale, and its minimum is fixed at 0 so zero sits at the chart's
        // bottom.
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLimitLinesBehindData(true);
        yAxis.setAxisMinimum(0f);
        lineChart.getAxisRight().setEnabled(false);
        Activity activity = getActivity();
        // contentContainer is set only when the fragment is attached to an activity; showFeePopup
        // adds the popup to this view and measures the chart's position against it.
        if (activity != null) contentContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

    @Override
    public final void bindListeners() {}

    @Override
    public final void loadData() {
        // Type 0 picks the expense title here and the expense labels throughout loadData; any
        // other type picks the income ones.
        rankTitleView.setText((monthBill.type == 0) ? "支出排行榜" : "收入排行榜");

        // Empty month: the total and average show zero, the list is swapped for emptyView, and a
        // flat line of zero points, one per day label, is drawn so the axis still spans the month.
        if (monthBill.bills == null) {
            totalView.setText((monthBill.type == 0) ? "总支出：0.00" : "总收入：0.00");
            averageView.setText("平均值：0.00");
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            ArrayList<String> labels = DateHelper.getDayLabels(monthBill.year, monthBill.month);
            ArrayList<Entry> entries = new ArrayList<>();
            // These entries carry no data object, so a popup opened on one of them takes the
            // no-record branch of showFeePopup.
            for (int i = 0; i < labels.size(); i += 1) entries.add(new Entry(i, 0f));
            LineDataSet dataSet = new LineDataSet(entries, "");
            dataSet.setHighlightEnabled(true);
            dataSet.setDrawHorizontalHighlightIndicator(false);
            dataSet.setDrawVerticalHighlightIndicator(false);
            dataSet.setMode(LineDataSet.Mode.LINEAR);
            dataSet.setDrawValues(false);
            dataSet.setCircleColor(Color.parseColor("#000000"));
            dataSet.setCircleHoleColor(Color.parseColor("#000000"));
            dataSet.setHighLightColor(Color.parseColor("#FFFFFF"));
            dataSet.setDrawFilled(true);

            LineData lineData = new LineData(dataSet);
            // This formatter and listener replace any that an earlier call set, and the return
            // below skips the renderer, limit lines and adapter of the full branch.
            lineChart.getXAxis().setValueFormatter(new EmptyMonthAxisFormatter(labels));
            lineChart.setOnChartValueSelectedListener(new EmptyMonthChartSelectionListener(this));
            lineChart.setData(lineData);
            lineChart.invalidate();

            return;
        }
        double total = 0;
        // Sums the money of every record; the format below rounds to two decimals, e.g. 12.5 +
        // 7.25 shows "19.75".
        for (BillRecord record : monthBill.bills) total += record.bill.money;
        String totalText = String.format(Locale.CHINA, "%.2f", total);
        totalView.setText((monthBill.type == 0) ? ("总支出：" + totalText) : ("总收入：" + totalText));
        // 当月按已过天数求平均，其他月份按整月天数
        int divisor;
        // Calendar.MONTH is zero-based, hence the +1 when comparing it with monthBill.month, which
        // is taken as 1 to 12.
        Calendar currentCalendar = Calendar.getInstance();
        if (monthBill.year == currentCalendar.get(Calendar.YEAR) && monthBill.month == currentCalendar.get(Calendar.MONTH) + 1)
            divisor = currentCalendar.get(Calendar.DAY_OF_MONTH);
        else {
            Calendar tempCal = Calendar.getInstance();
            // Day 1 first, so today's day of the month cannot roll a shorter month into the next.
            tempCal.set(Calendar.DAY_OF_MONTH, 1);
            tempCal.set(Calendar.YEAR, monthBill.year);
            tempCal.set(Calendar.MONTH, monthBill.month - 1);
            // A month other than the current one divides by its full length, e.g. a total of 90
            // over a 30-day month gives 3.00.
            divisor = tempCal.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        double average = total / divisor;
        averageView.setText("平均值：" + String.format(Locale.CHINA, "%.2f", average));
        List<String> dayLabels = DateHelper.getDayLabels(monthBill.year, monthBill.month);
        // 按日期分组账单
        Map<String, List<BillRecord>> groupedByDay = new LinkedHashMap<>();
        // Every day label first gets an empty list, so a day without bills still yields a zero
        // point, and the LinkedHashMap keeps label order for the x indexes below.
        for (String d : dayLabels) groupedByDay.put(d, new ArrayList<>());
        for (BillRecord r : monthBill.bills) {
            long epochSecond = r.bill.timestamp;
            String dateStr;
            try {
                // bill.timestamp is in epoch seconds and is read in the device's time zone. The lookup
                // below only finds a list when the day labels use the same two-digit "dd" form.
                dateStr = Instant.ofEpochSecond(epochSecond).atZone(ZoneId.systemDefault()).toLocalDate().format(DateTimeFormatter.ofPattern("dd", Locale.CHINA));
            }
            catch (DateTimeException unused) {
                dateStr = "无效日期";
            }
            // get returns the list created above for the matching label, so each record joins its
            // own day's list.
            List<BillRecord> list = groupedByDay.get(dateStr);
            list.add(r);
        }
        // index becomes the x value, so the n-th day label becomes point n.
        int index = 0;
        ArrayList<Entry> entryList = new ArrayList<>();

        for (Map.Entry<String, List<BillRecord>> dayEntry : groupedByDay.entrySet()) {
            List<BillRecord> items = dayEntry.getValue();
            double dayTotal = 0;
            for (BillRecord x : items) {
                dayTotal += x.bill.money;
            }
            // Each point's y is the day's sum, and its data is the day's record list, which
            // showFeePopup casts back to List<BillRecord>.
            entryList.add(new Entry(index++, (float) dayTotal, items));
        }

        LineDataSet dataSet = new LineDataSet(entryList, "");
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);
        dataSet.setDrawValues(false);
        dataSet.setCircleColor(Color.parseColor("#4D4D4D"));
        dataSet.setCircleHoleColor(Color.parseColor("#000000"));
        dataSet.setHighLightColor(Color.parseColor("#FF8A05"));
        dataSet.disableDashedLine();
        dataSet.disableDashedHighlightLine();

        // 记录金额为 0 的点，交给渲染器单独处理
        ArrayList<Integer> zeroValueIndexes = new ArrayList<>();
        for (int j = 0; j < entryList.size(); j++) {
            if (entryList.get(j).getY() == 0f) {
                zeroValueIndexes.add(j);
            }
        }
        // The renderer is installed before setData and invalidate below, so the next draw uses it.
        lineChart.setRenderer(new ZeroPointRenderer(lineChart, zeroValueIndexes));

        LineData lineData = new LineData(dataSet);
        // The keys are in day-label order, matching the entry indexes.
        ArrayList<String> dayKeys = new ArrayList<>(groupedByDay.keySet());
        lineChart.getXAxis().setValueFormatter(new MonthAxisFormatter(dayKeys));

        // The largest daily sum sets a solid limit line labelled with its two-decimal value, plus
        // a dashed line at half of it; e.g. a peak day of 120 gives lines at 120.00 and 60. If
        // every daily sum is 0, both lines sit at 0.
        float maxValue = entryList.get(0).getY();
        for (Entry entry : entryList) {
            if (entry.getY() > maxValue) {
                maxValue = entry.getY();
            }
        }

        float maxLimit = maxValue;
        LimitLine maxLimitLine = new LimitLine(maxLimit, "" + String.format(Locale.CHINA, "%.2f", maxLimit));
        maxLimitLine.setLineColor(Color.parseColor("#8A8A8A"));
        maxLimitLine.setTextColor(Color.parseColor("#666666"));
        maxLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        lineChart.getAxisLeft().addLimitLine(maxLimitLine);

        float halfLimit = maxLimit / 2.0f;
        LimitLine halfLimitLine = new LimitLine(halfLimit, "");
        halfLimitLine.setLineColor(Color.parseColor("#8A8A8A"));
        halfLimitLine.enableDashedLine(10f, 10f, 0f);
        lineChart.getAxisLeft().addLimitLine(halfLimitLine);

        lineChart.setOnChartValueSelectedListener(new MonthChartSelectionListener(this));
        // Data goes in after the renderer, formatter and limit lines are set, and invalidate
        // redraws with all of them.
        lineChart.setData(lineData);
        lineChart.invalidate();

        recyclerView.setVisibility(View.VISIBLE);
        emptyView.setVisibility(View.GONE);
        // The list shows individual detail items when isType is set, and category groups
        // otherwise.
        ArrayList items = isType ? StatisticsUtils.toDetailItems(monthBill.bills) : StatisticsUtils.groupByCategory(monthBill.bills);
        billAdapter = new BillAdapter(context, items);
        billAdapter.isType = isType;
        billAdapter.onItemClickListener = new CategoryClickHandler(this);
        recyclerView.setAdapter(billAdapter);
        billAdapter.notifyDataSetChanged();
    }

    /**
     * The popup currently shown, if any; it stays in contentContainer until the next showFeePopup
     * call removes it.
     */
    public View popupView;

    @Override
    public final void onPause() {
        super.onPause();
        if (popupView != null) {
            // Hiding keeps the view attached; the next showFeePopup call removes it before
            // inflating a new one.
            popupView.setVisibility(View.GONE);
        }
    }

    /**
     * Parent of the popup; it stays null when initViews ran without an activity.
     */
    public ViewGroup contentContainer;

    /**
     * Gives feedback by vibration and two sounds, removes any previous popup, then inflates a new
     * one filled from focusedEntry's record list. It places the popup above the highlighted point
     * and adds it to contentContainer, with a tap on the popup routed to an OverlayDismissListener
     * built with the fragment.
     */
    public static void showFeePopup(ChartSubPageFragment fragment, Entry focusedEntry, Highlight highlight) {
        VibrationHelper.vibrate(fragment.context);
        CashbookApplication.soundManager.playSound("CLICK");
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
        if (fragment.popupView != null && fragment.contentContainer != null) fragment.contentContainer.removeView(fragment.popupView);

        // 获取屏幕宽度
        Context context = fragment.context;
        // A null context gives a width of 0 for the right-edge check below.
        int screenWidth = context == null ? 0 : context.getResources().getDisplayMetrics().widthPixels;

        // 获取图表在屏幕上的位置
        int[] location = new int[2];
        int[] containerLocation = new int[2];
        fragment.lineChart.getLocationOnScreen(location);
        // Both positions are in screen pixels, so their difference leaves out anything above the
        // container, such as the status bar.
        fragment.contentContainer.getLocationOnScreen(containerLocation);
        // The popup goes into contentContainer, so the chart's top is taken within it.
        int chartTop = location[1] - containerLocation[1];

        fragment.popupView = LayoutInflater.from(fragment.context).inflate(R.layout.popwindow_chart, null);
        fragment.popupView.setOnClickListener(new DelegatingClickListener(new OverlayDismissListener(fragment)));

        TextView noFee = fragment.popupView.findViewById(R.id.no_fee);
        LinearLayout llFee = fragment.popupView.findViewById(R.id.ll_fee);

        // loadData attached the day's record list as this data; entries from the empty-month
        // branch carry none, which shows the no-record text.
        List<BillRecord> billRecordList = (List<BillRecord>) focusedEntry.getData();
        if (billRecordList == null || billRecordList.size() == 0) {
            noFee.setVisibility(View.VISIBLE);
            llFee.setVisibility(View.GONE);
        }
        else {
            noFee.setVisibility(View.GONE);
            llFee.setVisibility(View.VISIBLE);
            LinearLayout llFee1 = fragment.popupView.findViewById(R.id.ll_fee1);
            LinearLayout llFee2 = fragment.popupView.findViewById(R.id.ll_fee2);
            LinearLayout llFee3 = fragment.popupView.findViewById(R.id.ll_fee3);
            // Only the first three records get rows: one or two records hide the unused rows, and
            // three or more fill all three.
            if (billRecordList.size() == 1) {
                llFee1.setVisibility(View.VISIBLE);
                ImageView iconFee1 = llFee1.findViewById(R.id.icon_fee1);
                TextView dateFee1 = llFee1.findViewById(R.id.date_fee1);
                TextView nameFee1 = llFee1.findViewById(R.id.name_fee1);
                TextView moneyFee1 = llFee1.findViewById(R.id.money_fee1);
                iconFee1.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(billRecordList.get(0).bill.timestamp));
                nameFee1.setText(billRecordList.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(0).bill.money));
                llFee2.setVisibility(View.GONE);
                llFee3.setVisibility(View.GONE);
            }
            else if (billRecordList.size() == 2) {
                llFee1.setVisibility(View.VISIBLE);
                llFee2.setVisibility(View.VISIBLE);
                ImageView iconFee1 = llFee1.findViewById(R.id.icon_fee1);
                TextView dateFee1 = llFee1.findViewById(R.id.date_fee1);
                TextView nameFee1 = llFee1.findViewById(R.id.name_fee1);
                TextView moneyFee1 = llFee1.findViewById(R.id.money_fee1);
                iconFee1.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(billRecordList.get(0).bill.timestamp));
                nameFee1.setText(billRecordList.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(0).bill.money));
                ImageView iconFee2 = llFee2.findViewById(R.id.icon_fee2);
                TextView dateFee2 = llFee2.findViewById(R.id.date_fee2);
                TextView nameFee2 = llFee2.findViewById(R.id.name_fee2);
                TextView moneyFee2 = llFee2.findViewById(R.id.money_fee2);
                iconFee2.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(1).category.resName));
                dateFee2.setText(DateHelper.formatDate(billRecordList.get(1).bill.timestamp));
                nameFee2.setText(billRecordList.get(1).category.name);
                moneyFee2.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(1).bill.money));
                llFee3.setVisibility(View.GONE);
            }
            else {
                llFee1.setVisibility(View.VISIBLE);
                llFee2.setVisibility(View.VISIBLE);
                llFee3.setVisibility(View.VISIBLE);
                ImageView iconFee1 = llFee1.findViewById(R.id.icon_fee1);
                TextView dateFee1 = llFee1.findViewById(R.id.date_fee1);
                TextView nameFee1 = llFee1.findViewById(R.id.name_fee1);
                TextView moneyFee1 = llFee1.findViewById(R.id.money_fee1);
                iconFee1.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(billRecordList.get(0).bill.timestamp));
                nameFee1.setText(billRecordList.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(0).bill.money));
                ImageView iconFee2 = llFee2.findViewById(R.id.icon_fee2);
                TextView dateFee2 = llFee2.findViewById(R.id.date_fee2);
                TextView nameFee2 = llFee2.findViewById(R.id.name_fee2);
                TextView moneyFee2 = llFee2.findViewById(R.id.money_fee2);
                iconFee2.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(1).category.resName));
                dateFee2.setText(DateHelper.formatDate(billRecordList.get(1).bill.timestamp));
                nameFee2.setText(billRecordList.get(1).category.name);
                moneyFee2.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(1).bill.money));
                ImageView iconFee3 = llFee3.findViewById(R.id.icon_fee3);
                TextView dateFee3 = llFee3.findViewById(R.id.date_fee3);
                TextView nameFee3 = llFee3.findViewById(R.id.name_fee3);
                TextView moneyFee3 = llFee3.findViewById(R.id.money_fee3);
                iconFee3.setImageResource(DateHelper.getDrawableId(fragment.context, billRecordList.get(2).category.resName));
                dateFee3.setText(DateHelper.formatDate(billRecordList.get(2).bill.timestamp));
                nameFee3.setText(billRecordList.get(2).category.name);
                moneyFee3.setText(String.format(Locale.CHINA, "%.2f", billRecordList.get(2).bill.money));
            }
            // The total sums every record of the day, not only the shown ones, e.g. four records
            // of 10 each show 40.00 while three rows are listed. The first record's category type
            // picks the expense or income label.
            TextView totalText = llFee.findViewById(R.id.tv_total);
            int type = billRecordList.get(0).category.type;
            double total = 0;
            for (BillRecord item : billRecordList) total += item.bill.money;
            if (type == 0) totalText.setText("当日总支出：" + String.format(Locale.CHINA, "%.2f", total));
            else totalText.setText("当日总收入：" + String.format(Locale.CHINA, "%.2f", total));
        }
        ImageView arrowView = fragment.popupView.findViewById(R.id.iv_arrow);
        // Measuring with an unspecified width and a large AT_MOST height gives the popup its
        // natural size, which the positioning below reads before the view is laid out.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec((1 << 29) - 1, View.MeasureSpec.AT_MOST);
        fragment.popupView.measure(widthSpec, heightSpec);
        // The popup starts 9dp to the left of the highlighted point's x.
        fragment.popupView.setX(highlight.getDrawX() - AppHelper.dpToPx(9.0f));
        // The popup's bottom edge lands at the highlight offset plus the chart's top in the
        // container. For example, a chart top of 400, an offset of 150 and a popup height of 200
        // give y = 350.
        fragment.popupView.setY(highlight.getDrawY() + chartTop - fragment.popupView.getMeasuredHeight());
        // 弹窗超出屏幕右边缘时贴边显示，并让箭头继续指向选中点
        if (fragment.popupView.getX() + fragment.popupView.getMeasuredWidth() > screenWidth) {
            // For example, with a screen width of 1080, a popup width of 400 and a point x of 900,
            // the popup moves to x = 680 and the arrow's left margin becomes 900 - 680 - 4dp.
            fragment.popupView.setX(screenWidth - fragment.popupView.getMeasuredWidth());
            ViewGroup.MarginLayoutParams vParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            vParams.leftMargin = (int) (highlight.getDrawX() - (screenWidth - fragment.popupView.getMeasuredWidth())) - AppHelper.dpToPx(4.0f);
            arrowView.setLayoutParams(vParams);
        }
        // Added last, once its content, size and position are set.
        fragment.contentContainer.addView(fragment.popupView);
    }
}
