/*
 * Renders a JSON asset, named by the jsonName intent extra, as a table of TextViews inside
 * tableContainer. The JSON needs a title, a headers array and a data array of row arrays.
 * buildTable first measures every cell off-screen with measureCellHeight to find each row's
 * tallest cell and stores those heights in rowHeights. It then builds one horizontal LinearLayout
 * per row at that fixed height. createCell and measureCellHeight must use the same width, padding,
 * text size and line limit, or the measured heights will not fit the real cells.
 */
package com.ixrovio.cashbook.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import base.BaseActivity;
import app.core.DelegatingClickListener;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TabActivity extends BaseActivity {

    public LinearLayout tableContainer;
    public View backButton;
    public ArrayList<Integer> rowHeights = new ArrayList<>();

    /**
     * Multiplies by the display density and rounds to the nearest pixel. For example, at density
     * 2.75, 120 dp gives 330 px and 8 dp gives 22 px.
     */
    public final int dpToPx(int dp) {
        float density = getResources().getDisplayMetrics().density;
        return Math.round(dp * density);
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }

    @Override
    public final int getLayoutId() {
        return R.layout.activity_tab;
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        tableContainer = findViewById(R.id.tableContainer);
    }

    @Override
    public final void initData() {
        String jsonName = getIntent().getStringExtra("jsonName");
        String jsonStr = null;
        try {
            // The buffer is sized by available(), filled by one read call and decoded as UTF-8. On
            // IOException, jsonStr stays null and is still passed to the JSONObject constructor
            // below.
            InputStream is = getAssets().open(jsonName);
            byte[] buf = new byte[is.available()];
            is.read(buf);
            is.close();
            jsonStr = new String(buf, StandardCharsets.UTF_8);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // A JSONException, such as a missing headers or data key, is only printed, and any title
        // already set stays on screen.
        try {
            JSONObject json = new JSONObject(jsonStr);
            buildTable(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(new DelegatingClickListener(v -> {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }));
    }

    @Override
    public final boolean isImmersiveStatusBar() {
        return false;
    }

    /**
     * Makes a cell 120 dp wide that fills the row height and shows at most 3 lines ending in an
     * ellipsis. Header cells are white bold 16 sp text; data cells are black 14 sp text.
     */
    public final TextView createCell(String text, boolean isHeader) {
        TextView cell = new TextView(this);
        LinearLayout.LayoutParams cellParams =
                new LinearLayout.LayoutParams(
                        dpToPx(120), LinearLayout.LayoutParams.MATCH_PARENT);
        cell.setLayoutParams(cellParams);
        cell.setText(text);
        cell.setGravity(Gravity.CENTER_VERTICAL);
        cell.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        cell.setMaxLines(3);
        cell.setEllipsize(TextUtils.TruncateAt.END);

        if (isHeader) {
            cell.setTextColor(Color.WHITE);
            cell.setTextSize(16);
            cell.setTypeface(null, android.graphics.Typeface.BOLD);
        } else {
            cell.setTextColor(Color.BLACK);
            cell.setTextSize(14);
        }
        return cell;
    }

    public final void buildTable(JSONObject json) throws JSONException {
        String title = json.getString("title");
        ((TextView) findViewById(R.id.tv_title)).setText(title);

        JSONArray headers = json.getJSONArray("headers");
        JSONArray data = json.getJSONArray("data");

        // Index 0 of rowHeights is the header row's height, index i + 1
        // is data row i. Clearing keeps those indices valid if the table is built again.
        rowHeights.clear();

        // 1. 计算表头最大高度
        int maxHeaderHeight = 0;
        // The header row is as tall as its tallest header. For example, headers measuring 70, 95
        // and 70 px give a row height of 95 px.
        for (int col = 0; col < headers.length(); col++) {
            String headerText = headers.getString(col);
            maxHeaderHeight = Math.max(maxHeaderHeight, measureCellHeight(headerText, true));
        }
        rowHeights.add(maxHeaderHeight);

        // 2. 计算每行最大高度
        for (int row = 0; row < data.length(); row++) {
            JSONArray rowArray = data.getJSONArray(row);
            int maxRowHeight = 0;
            // Only the cells present in a row are measured, so an empty row array gets height 0,
            // and its padded blank cells sit in a zero-height row.
            for (int col = 0; col < rowArray.length(); col++) {
                String cellText = rowArray.getString(col);
                maxRowHeight = Math.max(maxRowHeight, measureCellHeight(cellText, false));
            }
            rowHeights.add(maxRowHeight);
        }

        // 3. 创建表头
        LinearLayout headerRow = new LinearLayout(this);
        // The header height is read from rowHeights index 0. The width wraps the cells, so each
        // row is 120 dp times the column count wide.
        LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                rowHeights.get(0)
        );
        headerRow.setLayoutParams(headerParams);
        headerRow.setOrientation(LinearLayout.HORIZONTAL);
        headerRow.setBackground(new GradientDrawable(
                GradientDrawable.Orientation.LEFT_RIGHT,
                new int[]{0xFFFFD00D, 0xFFFF4400}
        ));
        // The number of columns comes from headers.length() in every row, including the data rows
        // below.
        for (int col = 0; col < headers.length(); col++) {
            headerRow.addView(createCell(headers.getString(col), true));
        }

        tableContainer.addView(headerRow);

        // 4. 创建数据行
        for (int row = 0; row < data.length(); row++) {
            JSONArray rowArray = data.getJSONArray(row);
            int maxRowHeight = rowHeights.get(row + 1);

            LinearLayout rowLayout = new LinearLayout(this);
            LinearLayout.LayoutParams rowParams = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    maxRowHeight
            );
            rowLayout.setLayoutParams(rowParams);
            rowLayout.setOrientation(LinearLayout.HORIZONTAL);
            // Data rows alternate between white and light gray, starting with white on the first
            // row.
            rowLayout.setBackgroundColor(row % 2 == 0 ? Color.WHITE : Color.parseColor("#F5F5F5"));

            // Short rows are padded with empty cells. Entries beyond the header count are dropped,
            // though they still counted toward the row's measured height in step 2.
            for (int col = 0; col < headers.length(); col++) {
                String cellText = col < rowArray.length() ? rowArray.getString(col) : "";
                rowLayout.addView(createCell(cellText, false));
            }

            tableContainer.addView(rowLayout);
        }
    }

    /**
     * Repeats createCell's settings on a detached TextView and measures it at exactly 120 dp wide
     * with unbounded height. The result includes the 8 dp top and bottom padding and at most 3
     * lines of text.
     */
    public final int measureCellHeight(String text, boolean isHeader) {
        TextView tv = new TextView(this);
        int widthPx = dpToPx(120);
        tv.setLayoutParams(new ViewGroup.LayoutParams(widthPx, ViewGroup.LayoutParams.WRAP_CONTENT));
        tv.setText(text);
        tv.setTextSize( isHeader? 16 : 14);
        tv.setMaxLines(3);
        tv.setEllipsize(TextUtils.TruncateAt.END);
        tv.setPadding(dpToPx(8), dpToPx(8), dpToPx(8), dpToPx(8));
        tv.setGravity(Gravity.CENTER_VERTICAL);
        tv.measure(
                View.MeasureSpec.makeMeasureSpec(widthPx, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED)
        );
        return tv.getMeasuredHeight();
    }
}
