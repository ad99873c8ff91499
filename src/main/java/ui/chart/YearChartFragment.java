/*
 * Shows one year of bills of a single type as a twelve-point monthly line chart, with total and
 * average labels and a ranked list below it. Type 0 means spending and any other value means
 * income. readArguments fills yearBill, isType and selectedTitle from the bundle, and initViews
 * finds the views and configures the chart. loadData needs both to have run, because it fills the
 * chart and list from that state. showPopup places a card for a selected point over the activity's
 * content view, and onPause hides it.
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

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import app.adapter.BillAdapter;
import base.BaseFragment;
import app.model.YearBill;
import app.core.DelegatingClickListener;
import app.core.StatisticsUtils;
import app.core.VibrationHelper;
import app.util.AppHelper;
import app.util.DateHelper;
import render.ZeroPointRenderer;

public class YearChartFragment extends BaseFragment {
    public static final int DEFAULT_INDEX = 0;
    public BillAdapter billAdapter;
    public LineChart lineChart;
    public RelativeLayout emptyView;
    public RecyclerView recyclerView;
    public TextView rankTitle;
    public TextView totalText;
    public TextView averageText;
    /**
     * The activity window's content view, so the popup is laid over the whole page rather than
     * inside the chart.
     */
    public ViewGroup popupContainer;
    /**
     * The popup card currently shown, or null. showPopup removes the old one before adding a new
     * one, so the container holds at most one.
     */
    public View popupView;
    /**
     * Read from the arguments. Its type, year and records drive every label, the chart and the
     * list.
     */
    public YearBill yearBill;
    public boolean isType;
    public String selectedTitle;

    // 在选中点上方弹出该月的账单明细
    public static void showPopup(YearChartFragment fragment, Entry entry, Highlight highlight) {
        // Vibration and the click and page-open sounds play before the card is built, on every
        // selection.
        VibrationHelper.vibrate(fragment.context);
        CashbookApplication.soundManager.playSound("CLICK");
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
        // Taking out the previous card first keeps a single popup in the container.
        if (fragment.popupView != null && fragment.popupContainer != null) {
            fragment.popupContainer.removeView(fragment.popupView);
        }
        Context context = fragment.context;
        int screenWidth;
        if (context == null) {
            screenWidth = 0;
        } else {
            // The screen width in pixels, used below to keep the card's right edge on screen.
            screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        }
        int[] location = new int[2];
        int[] containerLocation = new int[2];
        fragment.lineChart.getLocationOnScreen(location);
        fragment.popupContainer.getLocationOnScreen(containerLocation);
        // The chart's top edge within popupContainer, which holds the popup; adding the
        // chart-local drawY to it gives the point's y there.
        float chartTop = location[1] - containerLocation[1];
        fragment.popupView = LayoutInflater.from(fragment.context).inflate(R.layout.popwindow_chart, null);
        fragment.popupView.setOnClickListener(new DelegatingClickListener(new DetachViewListener(fragment)));
        TextView noFee = fragment.popupView.findViewById(R.id.no_fee);
        LinearLayout feeLayout = fragment.popupView.findViewById(R.id.ll_fee);
        // This is the list attached as the third Entry argument in loadData. A null or
        // empty list shows the no-records text instead.
        List<BillRecord> records = (List<BillRecord>) entry.getData();
        // At most three bill rows are shown, and the first row is always visible whenever the list
        // is not empty.
        if (records != null && records.size() != 0) {
            noFee.setVisibility(View.GONE);
            feeLayout.setVisibility(View.VISIBLE);
            LinearLayout fee1 = fragment.popupView.findViewById(R.id.ll_fee1);
            LinearLayout fee2 = fragment.popupView.findViewById(R.id.ll_fee2);
            LinearLayout fee3 = fragment.popupView.findViewById(R.id.ll_fee3);
            fee1.setVisibility(View.VISIBLE);
            BillRecord record1 = records.get(0);
            ((ImageView) fee1.findViewById(R.id.icon_fee1)).setImageResource(DateHelper.getDrawableId(fragment.context, record1.category.resName));
            ((TextView) fee1.findViewById(R.id.date_fee1)).setText(DateHelper.formatDate(record1.bill.timestamp));
            ((TextView) fee1.findViewById(R.id.name_fee1)).setText(record1.category.name);
            ((TextView) fee1.findViewById(R.id.money_fee1)).setText(String.format(Locale.CHINA, "%.2f", Double.valueOf(record1.bill.money)));
            // The second and third rows appear only when the month has that many records and are
            // hidden otherwise.
            if (records.size() >= 2) {
                fee2.setVisibility(View.VISIBLE);
                BillRecord record2 = records.get(1);
                ((ImageView) fee2.findViewById(R.id.icon_fee2)).setImageResource(DateHelper.getDrawableId(fragment.context, record2.category.resName));
                ((TextView) fee2.findViewById(R.id.date_fee2)).setText(DateHelper.formatDate(record2.bill.timestamp));
                ((TextView) fee2.findViewById(R.id.name_fee2)).setText(record2.category.name);
                ((TextView) fee2.findViewById(R.id.money_fee2)).setText(String.format(Locale.CHINA, "%.2f", Double.valueOf(record2.bill.money)));
            } else {
                fee2.setVisibility(View.GONE);
            }
            if (records.size() >= 3) {
                fee3.setVisibility(View.VISIBLE);
                BillRecord record3 = records.get(2);
                ((ImageView) fee3.findViewById(R.id.icon_fee3)).setImageResource(DateHelper.getDrawableId(fragment.context, record3.category.resName));
                ((TextView) fee3.findViewById(R.id.date_fee3)).setText(DateHelper.formatDate(record3.bill.timestamp));
                ((TextView) fee3.findViewById(R.id.name_fee3)).setText(record3.category.name);
                ((TextView) fee3.findViewById(R.id.money_fee3)).setText(String.format(Locale.CHINA, "%.2f", Double.valueOf(record3.bill.money)));
            } else {
                fee3.setVisibility(View.GONE);
            }
            TextView totalView = feeLayout.findViewById(R.id.tv_total);
            // The label wording follows the category type of the first record. The total sums
            // every record, not only the three shown; for example, four bills of 10, 20, 30 and 40
            // show three rows and 当月总…：100.00.
            int type = records.get(0).category.type;
            double total = 0.0;
            for (BillRecord record : records) {
                total += record.bill.money;
            }
            if (type == 0) {
                totalView.setText("当月总支出：" + String.format(Locale.CHINA, "%.2f", Double.valueOf(total)));
            } else {
                totalView.setText("当月总收入：" + String.format(Locale.CHINA, "%.2f", Double.valueOf(total)));
            }
        } else {
            noFee.setVisibility(View.VISIBLE);
            feeLayout.setVisibility(View.GONE);
        }
        ImageView arrow = fragment.popupView.findViewById(R.id.iv_arrow);
        // Measuring here, with an unbounded width, gives the card its natural size, which the
        // placement below reads before any layout pass.
        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
        fragment.popupView.measure(widthSpec, heightSpec);
        // The left edge sits 9 dp left of the point. The bottom edge sits at the point's height in
        // container coordinates, so the card appears just above the point.
        fragment.popupView.setX(highlight.getDrawX() - AppHelper.dpToPx(9.0F));
        fragment.popupView.setY(highlight.getDrawY() + chartTop - fragment.popupView.getMeasuredHeight());
        // If the card would run past the screen's right edge, it is pinned to that edge and the
        // arrow is moved to keep pointing at the point. With width 1080, card width 400 and drawX
        // 1000, popupLeft is 680 and the arrow margin is 320 px minus 4 dp.
        if (fragment.popupView.getX() + fragment.popupView.getMeasuredWidth() > screenWidth) {
            fragment.popupView.setX(screenWidth - fragment.popupView.getMeasuredWidth());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrow.getLayoutParams();
            int popupLeft = screenWidth - fragment.popupView.getMeasuredWidth();
            layoutParams.leftMargin = (int) (highlight.getDrawX() - popupLeft) - AppHelper.dpToPx(4.0F);
            arrow.setLayoutParams(layoutParams);
        }
        // The view is added only after its position is set.
        fragment.popupContainer.addView(fragment.popupView);
    }

    @Override
    public final void bindListeners() {

    }

    @Override
    public final void onPause() {
        super.onPause();
        // The card is only hidden, not removed, so it stays in the container until the next
        // showPopup call removes it.
        if (popupView != null) {
            popupView.setVisibility(View.GONE);
        }
    }
    @Override
    public final void readArguments(Bundle bundle) {
        // These keys must match the ones written into the arguments. The isType flag picks the
        // list grouping in loadData.
        this.yearBill = (YearBill) bundle.getSerializable("yearBill");
        this.isType = bundle.getBoolean("isType");
        this.selectedTitle = bundle.getString("selectedTitle");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart_sub_page;
    }

    @Override
    public final void initViews(View view) {
        this.totalText = view.findViewById(R.id.total);
        this.averageText = view.findViewById(R.id.average);
        this.lineChart = view.findViewById(R.id.line_chart);
        this.rankTitle = view.findViewById(R.id.tv_rank_title);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this.context, RecyclerView.VERTICAL, false));
        this.recyclerView.addItemDecoration(new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL));
        this.emptyView = view.findViewById(R.id.empty_view);

        // The chart is fixed in place: there is no zoom, drag or drag highlighting, and only taps
        // select points.
        this.lineChart.getDescription().setEnabled(false);
        this.lineChart.getLegend().setEnabled(false);
        this.lineChart.setHighlightPerDragEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDragEnabled(false);
        this.lineChart.setPinchZoom(false);

        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps the axis on whole month indexes, so each label lines up with
        // one month.
        xAxis.setGranularity(1.0f);
        xAxis.setGranularityEnabled(true);
        xAxis.setAxisLineColor(Color.parseColor("#808080"));
        xAxis.setLabelCount(8);
        YAxis axisLeft = this.lineChart.getAxisLeft();
        axisLeft.setDrawLabels(false);
        axisLeft.setDrawGridLines(false);
        axisLeft.setDrawAxisLine(false);
        axisLeft.setDrawLimitLinesBehindData(true);
        // With the minimum pinned at 0, months with no bills sit on the baseline.
        axisLeft.setAxisMinimum(0.0f);
        this.lineChart.getAxisRight().setEnabled(false);
        Activity activity = getActivity();
        if (activity != null) {
            // The popup container is set only when the fragment is attached to an activity at this
            // point.
            this.popupContainer = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        }
    }

    @Override
    public final void loadData() {

        String rankTitleText;
        if (0 == this.yearBill.type) {
            rankTitleText = "支出排行榜";
        } else {
            rankTitleText = "收入排行榜";
        }
        this.rankTitle.setText(rankTitleText);
        // With no record list, the totals and the average show zero, the empty view replaces the
        // list, and the chart draws twelve flat points.
        if (this.yearBill.records == null) {
            String totalLabel;
            if (this.yearBill.type == 0) {
                totalLabel = "总支出：0.00";
            } else {
                totalLabel = "总收入：0.00";
            }
            this.totalText.setText(totalLabel);
            this.averageText.setText("平均值：0.00");
            this.emptyView.setVisibility(View.VISIBLE);
            this.recyclerView.setVisibility(View.GONE);
            List<String> monthLabels=Arrays.asList(new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"});
            // 创建数据集
            List<Entry> entries = new ArrayList<>();
            for (int i = 0; i < monthLabels.size(); i++) {
                // These entries carry no data object.
                entries.add(new Entry(i, 0f));
            }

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

            // 创建ChartData对象
            LineData lineData = new LineData(dataSet);

            // 设置X轴标签
            this.lineChart.getXAxis().setValueFormatter(new EmptyYearAxisFormatter(monthLabels));

            this.lineChart.setOnChartValueSelectedListener(new EmptyYearChartSelectionListener(this));
            this.lineChart.setData(lineData);
            this.lineChart.invalidate();
            return;
        }
        // The total covers every record of the year.
        double total = 0.0d;
        for (BillRecord billRecord : this.yearBill.records) {
            total += billRecord.bill.money;
        }
        String totalAmount = String.format(Locale.CHINA, "%.2f", Double.valueOf(total));
        String totalLabel;
        if (this.yearBill.type == 0) {
            totalLabel = "总支出：" + totalAmount;
        } else {
            totalLabel = "总收入：" + totalAmount;
        }
        this.totalText.setText(totalLabel);
        Calendar now = Calendar.getInstance();
        // For the current year the average divides by the number of months so far, and for any
        // other year by 12. For example, a total of 600 in the third month of this year shows
        // 200.00.
        double monthCount = this.yearBill.year == now.get(Calendar.YEAR) ? (double) (now.get(Calendar.MONTH) + 1) : 12.0d;
        this.averageText.setText("平均值：" + String.format(Locale.CHINA, "%.2f", Double.valueOf(total / monthCount)));
        List<String> months = Arrays.asList(new String[]{"1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月"});
        // Insertion order keeps 1月 to 12月, so the entry at index i is month i+1. Every month is
        // pre-filled with an empty list, so months without bills still get a point.
        LinkedHashMap<String, List<BillRecord>> recordsByMonth = new LinkedHashMap<>();
        for (String month : months) {
            recordsByMonth.put(month, new ArrayList<>());
        }
        for (BillRecord record : this.yearBill.records) {
            long timestamp = record.bill.timestamp;
            String month = "";
            if (timestamp >= 0) {
                // Months are taken in the device's default time zone, with Locale.CHINA only
                // setting calendar conventions.
                Calendar calendar = Calendar.getInstance(Locale.CHINA);
                // bill.timestamp is in seconds; Calendar takes milliseconds.
                calendar.setTimeInMillis(1000 * timestamp);
                month = (calendar.get(Calendar.MONTH) + 1) + "月";
            }
            recordsByMonth.get(month).add(record);
        }
        // 创建数据集
        List<Entry> entries = new ArrayList<>();
        int index = 0;
        for (Map.Entry<String, List<BillRecord>> entry : recordsByMonth.entrySet()) {
            List<BillRecord> monthRecords= entry.getValue();
            double amount = 0.0;
            for (BillRecord billRecord : monthRecords) {
                amount += billRecord.bill.money;
            }
            // Each point's y is its month's sum, and the month's list is attached as the entry
            // data that showPopup reads back.
            entries.add(new Entry(index, (float) amount, monthRecords));
            index++;
        }
        LineDataSet dataSet = new LineDataSet(entries, "");
        dataSet.setHighlightEnabled(true);
        dataSet.setDrawHorizontalHighlightIndicator(false);
        dataSet.setDrawVerticalHighlightIndicator(false);
        dataSet.setMode(LineDataSet.Mode.LINEAR);

        dataSet.setCircleColor(Color.parseColor("#4D4D4D"));
        dataSet.setCircleHoleColor(Color.parseColor("#000000"));
        dataSet.setHighLightColor(Color.parseColor("#FF8A05"));
        dataSet.setDrawValues(false);
        dataSet.disableDashedLine();
        dataSet.disableDashedHighlightLine();

        // 找到所有纵轴数值为0的点的x坐标
        ArrayList<Integer> zeroIndexes = new ArrayList<>();
        // Entry positions equal their x values, so these indexes name the zero-valued months for
        // ZeroPointRenderer.
        for (int i = 0; i < entries.size(); i++) {
            if (entries.get(i).getY() == 0) {
                zeroIndexes.add(i);
            }
        }

        // 创建自定义的渲染器
        ZeroPointRenderer chartRenderer = new ZeroPointRenderer(this.lineChart, zeroIndexes);
        this.lineChart.setRenderer(chartRenderer);

        // 创建ChartData对象
        LineData lineData = new LineData(dataSet);

        // 设置X轴标签
        ArrayList<String> labels = new ArrayList<>(recordsByMonth.keySet());
        this.lineChart.getXAxis().setValueFormatter(new YearAxisFormatter(labels));

        //添加极限线
        float maxValue = entries.get(0).getY();
        for (Entry entry : entries) {
            float y = entry.getY();
            if (y > maxValue) {
                maxValue = y;
            }
        }
        LimitLine maxLimitLine = new LimitLine(maxValue, String.format(Locale.CHINA, "%.2f", maxValue));
        maxLimitLine.setLineColor(Color.parseColor("#8A8A8A"));
        maxLimitLine.setTextColor(Color.parseColor("#666666"));
        maxLimitLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
        this.lineChart.getAxisLeft().addLimitLine(maxLimitLine);

        //添加参考线
        LimitLine halfLimitLine =new LimitLine(maxValue/2, "");
        halfLimitLine.setLineColor(Color.parseColor("#8A8A8A"));
        halfLimitLine.enableDashedLine(10f, 10f, 0f);
        this.lineChart.getAxisLeft().addLimitLine(halfLimitLine);
        // Taps on points go to YearChartSelectionListener, built with this fragment.
        this.lineChart.setOnChartValueSelectedListener(new YearChartSelectionListener(this));
        this.lineChart.setData(lineData);
        this.lineChart.invalidate();
        this.recyclerView.setVisibility(View.VISIBLE);
        this.emptyView.setVisibility(View.GONE);
        // isType chooses a flat detail list over per-category grouping.
        ArrayList items = isType ? StatisticsUtils.toDetailItems(this.yearBill.records) : StatisticsUtils.groupByCategory(this.yearBill.records);
        // The adapter is told isType as well, so it knows which item form it holds.
        this.billAdapter = new BillAdapter(this.context, items);
        this.billAdapter.isType = isType;
        // Clicks on list items go to RankOpenListener, built with this fragment.
        this.billAdapter.onItemClickListener = new RankOpenListener(this);

        this.recyclerView.setAdapter(this.billAdapter);
        this.billAdapter.notifyDataSetChanged();
    }

}
