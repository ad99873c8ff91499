/*
 * Shows one week of bills as a line chart with one point per day, plus a total, a daily average
 * and a ranked list. The host passes a WeeklyBill, a list flag and a title as arguments, which
 * readArguments reads. loadData uses the views that initViews binds and configures, so initViews
 * must run first. loadData groups the week's records by day label and attaches each day's records
 * to its chart Entry. It then hands this fragment to the selection listeners. showPopup reads
 * those attached records back to build a floating detail view, which it adds to the activity's
 * content view and keeps in popupView.
 */
package ui.chart;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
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

import app.adapter.BillAdapter;
import app.core.DelegatingClickListener;
import app.core.StatisticsUtils;
import app.core.VibrationHelper;
import app.model.WeeklyBill;
import app.util.AppHelper;
import app.util.DateHelper;
import base.BaseFragment;
import render.ZeroPointRenderer;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public class ChartSubFragment extends BaseFragment {

    public static final int ZERO_VALUE = 0;

    /**
     * Set only by readArguments; a null records list means the week has no bills, and loadData
     * takes its empty branch.
     */
    public WeeklyBill weeklyBill;
    /**
     * Chooses the ranked list's source in loadData: true gives per-record detail items, false
     * gives category groups. The flag is also copied onto the adapter.
     */
    public boolean isType;
    public String selectedTitle;

    public BillAdapter adapter;
    public TextView totalText;
    public TextView averageText;
    public TextView rankTitleText;
    public LineChart lineChart;
    public ViewGroup contentParent;
    public RecyclerView recyclerView;
    public RelativeLayout emptyView;
    /**
     * The popup currently attached to contentParent, or null before the first selection; showPopup
     * replaces it on each selection.
     */
    public View popupView;

    /**
     * Hides any open chart popup in addition to the usual pause.
     */
    @Override
    public final void onPause() {
        super.onPause();
        // The popup lives in the activity's content view rather than this fragment's layout, so it
        // would otherwise stay on screen after the page pauses.
        if (popupView != null) popupView.setVisibility(View.GONE);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_chart_sub_page;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        // The keys must match the ones the creator put into the Bundle; a missing "weeklyBill"
        // leaves the field null and loadData would fail on its first access.
        weeklyBill = (WeeklyBill) bundle.getSerializable("weeklyBill");
        isType = bundle.getBoolean("isType");
        selectedTitle = bundle.getString("selectedTitle");
    }

    /**
     * 依本週帳目設定折線圖（每日一點）並重新整理排行榜列表。
     */
    @Override
    public final void loadData() {

        // A type of 0 means expenses; any other value is treated as income, here and in the total
        // label.
        rankTitleText.setText(weeklyBill.type == 0 ? "支出排行榜" : "收入排行榜");

        // 當週沒有帳目時 records 為 null，僅顯示零值折線圖
        if (weeklyBill.records == null) {
            totalText.setText(weeklyBill.type == 0 ? "总支出：0.00" : "总收入：0.00");
            averageText.setText("平均值：0.00");

            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

            final ArrayList<String> weekDays = DateHelper.getWeekDays(weeklyBill.year, weeklyBill.week);
            final ArrayList<Entry> data = new ArrayList<>();
            // One zero point per day label keeps the x axis the same width as a week that has
            // data.
            for (int i = 0; i < weekDays.size(); i++) data.add(new Entry(i, 0f));

            LineDataSet dataSet = new LineDataSet(data, "");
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
            LineData lineData = new LineData(dataSet);
            // The empty-week formatter and listener are used here; the data branch uses the week
            // variants instead.
            lineChart.getXAxis().setValueFormatter(new EmptyWeekAxisFormatter(weekDays));

            // 找出零值點索引，交給自訂 renderer
            final ArrayList<Integer> zeroIndices = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Every point here is zero, so every index is passed to the renderer.
                if (data.get(i).getY() == 0) zeroIndices.add(i);
            }
            lineChart.setRenderer(new ZeroPointRenderer(lineChart, zeroIndices));

            lineChart.setOnChartValueSelectedListener(new EmptyWeekChartSelectionListener(this));

            lineChart.setData(lineData);
            lineChart.invalidate();

        } else {

            double total = 0;
            for (BillRecord r : weeklyBill.records)
                total += r.bill.money;
            // Example: records of 12.5 and 30 give a total of 42.5, shown as "42.50".
            final String totalStr = String.format(Locale.CHINA, "%.2f", total);
            totalText.setText(weeklyBill.type == 0 ? ("总支出：" + totalStr) : ("总收入：" + totalStr));

            // 本週：總和 ÷ 今天是本週第幾天（週一為第 1 天）；其他週：總和 ÷ 7
            final Calendar cal = Calendar.getInstance();
            long nowMillis = cal.getTimeInMillis();
            double avg = 0;
            // The week counts as the current week only when both year and week number match now;
            // any other week divides by 7.
            if (weeklyBill.year == DateHelper.getYear(nowMillis) &&
                    weeklyBill.week == DateHelper.getWeekOfYear(nowMillis)) {

                final int dayOfWeek = cal.get(Calendar.DAY_OF_WEEK);
                switch (dayOfWeek) {

                    case Calendar.SUNDAY:
                        // 週日為本週第 7 天
                        avg = new BigDecimal(Double.toString(total)).divide(new BigDecimal(7),3, RoundingMode.HALF_UP).doubleValue();
                        break;

                    default:
                        // 週一至週六為本週第 (DAY_OF_WEEK - 1) 天
                        avg = new BigDecimal(Double.toString(total)).divide(new BigDecimal(dayOfWeek - 1),3, RoundingMode.HALF_UP).doubleValue();
                        break;
                }

            } else {
                avg = new BigDecimal(Double.toString(total)).divide(new BigDecimal(7),3, RoundingMode.HALF_UP).doubleValue();
            }

            averageText.setText("平均值：" + String.format(Locale.CHINA, "%.2f", avg));

            final int billYear = weeklyBill.year;
            final int billWeek = weeklyBill.week;
            final List<BillRecord> records = weeklyBill.records;

            // 以本週每一天的標籤為鍵，依序對應折線圖橫軸
            final ArrayList<String> weekDays = DateHelper.getWeekDays(billYear, billWeek);
            final LinkedHashMap<String, ArrayList<BillRecord>> map = new LinkedHashMap<>();
            // LinkedHashMap keeps insertion order, so day i of weekDays stays at position i when
            // the entries become chart x values.
            for (String k : weekDays) map.put(k, new ArrayList<>());

            for (BillRecord r : records) {

                // bill.timestamp is in seconds and the calendar helpers take milliseconds.
                final long billTimeMillis = r.bill.timestamp * 1000L;
                final int recordWeek = DateHelper.getWeekOfYear(billTimeMillis);
                // Records outside the chosen year and week get a null key and are skipped. A kept
                // record's formatted date must equal one of the weekDays labels, because map.get
                // on any other key returns null.
                final String key = (billYear == DateHelper.getYear(billTimeMillis) && recordWeek == billWeek) ? DateHelper.formatDate(r.bill.timestamp) : null;
                if (key == null) continue;
                map.get(key).add(r);
            }

            final ArrayList<Entry> data = new ArrayList<>();
            final Set<Map.Entry<String, ArrayList<BillRecord>>> dayEntries = map.entrySet();
            int counterEntry = 0;
            for (Map.Entry<String, ArrayList<BillRecord>> entry : dayEntries) {
                final List<BillRecord> dayRecords = entry.getValue();
                double dayTotal = 0;
                for (BillRecord r : dayRecords) dayTotal += r.bill.money;
                // The day's record list is stored as the Entry's data; showPopup reads it back
                // through getData to fill the popup rows.
                data.add(new Entry(counterEntry, (float) dayTotal, dayRecords));
                counterEntry++;
            }

            LineDataSet dataSet = new LineDataSet(data, "");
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

            final ArrayList<Integer> zeroIndices = new ArrayList<>();
            for (int i = 0; i < data.size(); i++) {
                // Days whose records sum to exactly zero, including days with no records, are
                // passed to ZeroPointRenderer by index.
                if (data.get(i).getY() == 0) zeroIndices.add(i);
            }
            lineChart.setRenderer(new ZeroPointRenderer(lineChart, zeroIndices));

            LineData lineData = new LineData(dataSet);
            // The labels come from the map's keys in insertion order, so label i names the day
            // plotted at x = i.
            lineChart.getXAxis().setValueFormatter(new WeekAxisFormatter(new ArrayList<>(map.keySet())));

            // 以最大值設定頂部刻度線，並在一半的位置加上中線
            float maxVal = data.get(0).getY();
            for (Entry e : data) {
                if (e.getY() > maxVal) maxVal = e.getY();
            }
            LimitLine maxLine = new LimitLine(maxVal,
                    String.format(Locale.CHINA, "%.2f", maxVal));
            maxLine.setLineColor(Color.parseColor("#8A8A8A"));
            maxLine.setTextColor(Color.parseColor("#666666"));
            maxLine.setLabelPosition(LimitLine.LimitLabelPosition.RIGHT_TOP);
            // The maximum line is labelled with the value to two decimals. The left axis draws no
            // labels of its own, so this is the only value shown on the chart.
            lineChart.getAxisLeft().addLimitLine(maxLine);

            // 中間刻度僅保留網格線（無標籤）
            LimitLine midLine = new LimitLine(maxVal / 2f, "");
            midLine.setLineColor(Color.parseColor("#8A8A8A"));
            midLine.enableDashedLine(10f, 10f, 0f);
            lineChart.getAxisLeft().addLimitLine(midLine);

            lineChart.setData(lineData);

            // This listener receives the fragment itself, which is the argument showPopup needs.
            lineChart.setOnChartValueSelectedListener(new WeekChartSelectionListener(this));

            lineChart.invalidate();

            recyclerView.setVisibility(View.VISIBLE);
            emptyView.setVisibility(View.GONE);

            final List<BillRecord> items = this.weeklyBill.records;

            // Both helpers take the same full record list; isType picks between the detail rows
            // and the per-category totals.
            final ArrayList details = isType ?
                    StatisticsUtils.toDetailItems(items) :
                    StatisticsUtils.groupByCategory(items);

            final BillAdapter adapter = new BillAdapter(context, details);
            // The field is assigned before setAdapter, so this.adapter and the local adapter are
            // the same object.
            this.adapter = adapter;
            adapter.isType = isType;
            adapter.onItemClickListener = new RankLaunchListener(this);
            recyclerView.setAdapter(this.adapter);
            this.adapter.notifyDataSetChanged();
        }
    }

    @Override
    public final void bindListeners() {}

    public static void showPopup(ChartSubFragment fragment, Entry e, Highlight h) {

        // Feedback runs before any layout work, so every selection vibrates and plays both sounds,
        // even when the tapped day has no records.
        VibrationHelper.vibrate(fragment.context);

        CashbookApplication.soundManager.playSound("CLICK");
        CashbookApplication.soundManager.playSound("PAGE_OPEN");

        // Detaches the previous popup first, so repeated taps leave only one popup in the content
        // view.
        if (fragment.popupView != null && fragment.contentParent != null) fragment.contentParent.removeView(fragment.popupView);

        final Context context = fragment.context;

        // 获取屏幕的尺寸
        DisplayMetrics dm = context == null ? new DisplayMetrics() : context.getResources().getDisplayMetrics();
        // The width is used only for the right-edge check below; when context is null, a freshly
        // constructed DisplayMetrics is used instead.
        final int screenWidth = dm.widthPixels;

        final int[] chartLocation = new int[2];
        final int[] parentLocation = new int[2];
        fragment.lineChart.getLocationOnScreen(chartLocation);
        // Both positions are taken in screen coordinates, so subtracting them cancels anything
        // above contentParent, such as a status bar.
        fragment.contentParent.getLocationOnScreen(parentLocation);

        // The chart's top within contentParent, which holds the popup; vertical placement is
        // measured from it.
        int chartTop = chartLocation[1] - parentLocation[1];

        final LayoutInflater inflater = LayoutInflater.from(context);

        // 使用自定义布局文件
        fragment.popupView = inflater.inflate(R.layout.popwindow_chart, null);
        final View popupView = fragment.popupView;
        // Clicking the popup itself is routed through DelegatingClickListener to
        // ViewDismissListener, which is given the fragment.
        popupView.setOnClickListener(new DelegatingClickListener(new ViewDismissListener(fragment)));

        final TextView noFeeView = popupView.findViewById(R.id.no_fee);
        final LinearLayout fees = popupView.findViewById(R.id.ll_fee);
        final List<BillRecord> data = (List<BillRecord>) e.getData();
        // Entries from the empty-week branch carry no data object, so they land here as null; days
        // with no records land here as empty lists.
        if (data == null || data.size() == 0) {

            noFeeView.setVisibility(View.VISIBLE);
            fees.setVisibility(View.GONE);

        } else {

            noFeeView.setVisibility(View.GONE);
            fees.setVisibility(View.VISIBLE);

            final LinearLayout fee1Layout = popupView.findViewById(R.id.ll_fee1);
            final LinearLayout fee2Layout = popupView.findViewById(R.id.ll_fee2);
            final LinearLayout fee3Layout = popupView.findViewById(R.id.ll_fee3);

            final int size = data.size();
            // The popup has three fixed rows; one or two records hide the unused rows.
            if (size == 1) {

                fee1Layout.setVisibility(View.VISIBLE);

                ImageView iconFee1 = fee1Layout.findViewById(R.id.icon_fee1);
                TextView dateFee1 = fee1Layout.findViewById(R.id.date_fee1);
                TextView nameFee1 = fee1Layout.findViewById(R.id.name_fee1);
                TextView moneyFee1 = fee1Layout.findViewById(R.id.money_fee1);

                iconFee1.setImageResource(DateHelper.getDrawableId(context, data.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(data.get(0).bill.timestamp));
                nameFee1.setText(data.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", data.get(0).bill.money));

                fee2Layout.setVisibility(View.GONE);
                fee3Layout.setVisibility(View.GONE);


            } else if (size == 2) {

                fee1Layout.setVisibility(View.VISIBLE);
                fee2Layout.setVisibility(View.VISIBLE);

                ImageView iconFee1 = fee1Layout.findViewById(R.id.icon_fee1);
                TextView dateFee1 = fee1Layout.findViewById(R.id.date_fee1);
                TextView nameFee1 = fee1Layout.findViewById(R.id.name_fee1);
                TextView moneyFee1 = fee1Layout.findViewById(R.id.money_fee1);

                iconFee1.setImageResource(DateHelper.getDrawableId(context, data.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(data.get(0).bill.timestamp));
                nameFee1.setText(data.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", data.get(0).bill.money));

                ImageView iconFee2 = fee2Layout.findViewById(R.id.icon_fee2);
                TextView dateFee2 = fee2Layout.findViewById(R.id.date_fee2);
                TextView nameFee2 = fee2Layout.findViewById(R.id.name_fee2);
                TextView moneyFee2 = fee2Layout.findViewById(R.id.money_fee2);

                iconFee2.setImageResource(DateHelper.getDrawableId(context, data.get(1).category.resName));
                dateFee2.setText(DateHelper.formatDate(data.get(1).bill.timestamp));
                nameFee2.setText(data.get(1).category.name);
                moneyFee2.setText(String.format(Locale.CHINA, "%.2f", data.get(1).bill.money));

                fee3Layout.setVisibility(View.GONE);


            } else {

                fee1Layout.setVisibility(View.VISIBLE);
                fee2Layout.setVisibility(View.VISIBLE);
                fee3Layout.setVisibility(View.VISIBLE);

                ImageView iconFee1 = fee1Layout.findViewById(R.id.icon_fee1);
                TextView dateFee1 = fee1Layout.findViewById(R.id.date_fee1);
                TextView nameFee1 = fee1Layout.findViewById(R.id.name_fee1);
                TextView moneyFee1 = fee1Layout.findViewById(R.id.money_fee1);

                iconFee1.setImageResource(DateHelper.getDrawableId(context, data.get(0).category.resName));
                dateFee1.setText(DateHelper.formatDate(data.get(0).bill.timestamp));
                nameFee1.setText(data.get(0).category.name);
                moneyFee1.setText(String.format(Locale.CHINA, "%.2f", data.get(0).bill.money));

                ImageView iconFee2 = fee2Layout.findViewById(R.id.icon_fee2);
                TextView dateFee2 = fee2Layout.findViewById(R.id.date_fee2);
                TextView nameFee2 = fee2Layout.findViewById(R.id.name_fee2);
                TextView moneyFee2 = fee2Layout.findViewById(R.id.money_fee2);

                iconFee2.setImageResource(DateHelper.getDrawableId(context, data.get(1).category.resName));
                dateFee2.setText(DateHelper.formatDate(data.get(1).bill.timestamp));
                nameFee2.setText(data.get(1).category.name);
                moneyFee2.setText(String.format(Locale.CHINA, "%.2f", data.get(1).bill.money));

                ImageView iconFee3 = fee3Layout.findViewById(R.id.icon_fee3);
                TextView dateFee3 = fee3Layout.findViewById(R.id.date_fee3);
                TextView nameFee3 = fee3Layout.findViewById(R.id.name_fee3);
                TextView moneyFee3 = fee3Layout.findViewById(R.id.money_fee3);

                iconFee3.setImageResource(DateHelper.getDrawableId(context, data.get(2).category.resName));
                dateFee3.setText(DateHelper.formatDate(data.get(2).bill.timestamp));
                nameFee3.setText(data.get(2).category.name);
                moneyFee3.setText(String.format(Locale.CHINA, "%.2f", data.get(2).bill.money));
            }

            final TextView totalView = fees.findViewById(R.id.tv_total);
            double total = 0;
            // The expense or income label is chosen from the first record's category type. The
            // total still adds up every record of the day, including records past the third.
            final int chartType = data.get(0).category.type;
            for (BillRecord r : data) total += r.bill.money;
            if (chartType == 0) {
                totalView.setText("当日总支出：" + String.format(Locale.CHINA, "%.2f", total));
            } else {
                totalView.setText("当日总收入：" + String.format(Locale.CHINA, "%.2f", total));
            }
        }

        final ImageView arrowView = popupView.findViewById(R.id.iv_arrow);

        int widthSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        // The popup is measured now because its measured size is needed before any layout pass.
        // The width is unconstrained, and the height is capped at Integer.MAX_VALUE >> 2, which
        // fits within MeasureSpec's 30-bit size field.
        int heightSpec = View.MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST);
        popupView.measure(widthSpec, heightSpec);

        // 设置弹出视图的位置
        popupView.setX(h.getDrawX() - AppHelper.dpToPx(9));
        // Subtracting the measured height places the popup's bottom edge at the tapped point,
        // which is offset by chartTop into contentParent's coordinates.
        popupView.setY(chartTop + h.getDrawY() - popupView.getMeasuredHeight());

        // 当弹出视图超出右边界时，调整它的位置和箭头位置
        final float[] predictWindowX = {popupView.getX() + popupView.getMeasuredWidth()};
        // Example: with a screen width of 1080, a popup width of 400, drawX 900 and dpToPx(9) =
        // 27, the right edge is 873 + 400 = 1273. The popup is moved to x = 680, and, if dpToPx(4)
        // = 12, the arrow's left margin becomes 900 - 680 - 12 = 208, so the arrow still points at
        // the tapped point.
        if (predictWindowX[0] > screenWidth) {
            popupView.setX(screenWidth - popupView.getMeasuredWidth());
            ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) arrowView.getLayoutParams();
            layoutParams.leftMargin = (int) (h.getDrawX() - (screenWidth - popupView.getMeasuredWidth())) - AppHelper.dpToPx(4);
            arrowView.setLayoutParams(layoutParams);
        }

        // contentParent comes from initViews and is null when no activity was attached at that
        // time.
        fragment.contentParent.addView(popupView);
    }

    @Override
    public final void initViews(View view) {
        this.totalText = view.findViewById(R.id.total);
        this.averageText = view.findViewById(R.id.average);
        this.lineChart = view.findViewById(R.id.line_chart);
        this.rankTitleText = view.findViewById(R.id.tv_rank_title);
        this.recyclerView = view.findViewById(R.id.recycler_view);
        final LinearLayoutManager layoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        this.recyclerView.setLayoutManager(layoutManager);

        // The vertical divider decoration draws a line between rows of the ranked list.
        final DividerItemDecoration decoration = new DividerItemDecoration(this.context, DividerItemDecoration.VERTICAL);

        this.recyclerView.addItemDecoration(decoration);

        this.emptyView = view.findViewById(R.id.empty_view);

        this.lineChart.getDescription().setEnabled(false);
        this.lineChart.getLegend().setEnabled(false);
        this.lineChart.setHighlightPerDragEnabled(false);
        this.lineChart.setScaleEnabled(false);
        this.lineChart.setDragEnabled(false);
        this.lineChart.setPinchZoom(false);

        XAxis xAxis = this.lineChart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setDrawGridLines(false);
        // A granularity of 1 keeps one axis label per integer x, which matches one Entry per day.
        xAxis.setGranularity(1f);
        xAxis.setGranularityEnabled(true);
        xAxis.setAxisLineColor(Color.parseColor("#808080"));

        final YAxis yAxis = this.lineChart.getAxisLeft();
        yAxis.setDrawLabels(false);
        yAxis.setDrawGridLines(false);
        yAxis.setDrawAxisLine(false);
        yAxis.setDrawLimitLinesBehindData(true);
        // Fixing the minimum at 0 makes zero-value days sit on the baseline, and the mid line at
        // half the maximum sits halfway up.
        yAxis.setAxisMinimum(0f);

        this.lineChart.getAxisRight().setEnabled(false);
        final Activity activity = getActivity();
        // The popup is added to this frame, and showPopup measures chartTop against it.
        if (activity != null) this.contentParent = activity.getWindow().getDecorView().findViewById(android.R.id.content);
    }

}
