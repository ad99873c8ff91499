/*
 * Lists one month's bills of a single category type, ranked by amount, under the month's total.
 * initData reads type, year and month from the intent and runs a Room query for that month's
 * non-deleted bills whose category has that type. It observes the query as LiveData, and each
 * emission rebuilds the bills list as CategoryItem rows holding amount, icon, remark, share of the
 * total and a formatted date. initView must run first, because initData writes into its views and
 * notifies billAdapter.
 */
package com.ixrovio.cashbook.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.MonthBillAdapter;

import app.core.DelegatingClickListener;

import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;

import app.bill.dao.BillDao;
import app.bill.dao.BillsWithCategoryQueryA;
import androidx.room.RoomSQLiteQuery;

import app.repository.BillRepository;

import app.util.DateHelper;

import com.ixrovio.cashbook.data.model.BillRecord;
import app.model.CategoryItem;

import base.BaseActivity;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

/**
 * 月份账单的当月排行榜页面.
 */
public class MonthBillListActivity extends BaseActivity {
    public FrameLayout backButton;
    public TextView titleView;
    public TextView monthTitleView;
    public TextView moneyView;
    public TextView rankTitleView;
    public RecyclerView recyclerView;

    public MonthBillAdapter billAdapter;
    public View emptyView;
    /**
     * This list is handed to MonthBillAdapter in initView; the query observer clears and refills
     * it on each emission.
     */
    public ArrayList<CategoryItem> bills = new ArrayList<>();

    @Override
    public final int getLayoutId() {
        return R.layout.activity_month_bill_list;
    }

    @Override
    public final void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // Missing extras default to 0, so type 0 (expense) is the fallback, and any non-zero
            // type is labelled as income.
            int type = intent.getIntExtra("type", 0);
            int month = intent.getIntExtra("month", 0);
            int year = intent.getIntExtra("year", 0);

            titleView.setText(year + "年" + month + "月");
            monthTitleView.setText(type == 0 ? "本月总支出" : "本月总收入");
            rankTitleView.setText(type == 0 ? "单笔支出排行" : "单笔收入排行");

            // 月份的时间范围
            long fromTimestamp = DateHelper.getMonthStart(year, month);
            long toTimestamp = DateHelper.getMonthEnd(year, month);
            // 使用Room查询
            BillRepository billRepository = BillRepository.getInstance(this);
            BillDao billDao = (BillDao) billRepository.getDao();
            // The three placeholders are the start and end timestamps for BETWEEN, which includes
            // both ends, then the category type; rows come back with the largest money first,
            // which gives the ranking order.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM t_bill b WHERE b.timestamp  BETWEEN ? AND ? AND b.is_deleted = 0 AND EXISTS (SELECT 1 FROM t_category c WHERE c.sync_id = b.category_sync_id AND c.type = ?) ORDER BY b.money DESC",
                    3);
            query.bindLong(1, fromTimestamp);
            query.bindLong(2, toTimestamp);
            query.bindLong(3, type);
            // The LiveData runs the query again whenever t_category or t_bill changes, and
            // delivers results only while this activity is active.
            billDao.database.getInvalidationTracker().createLiveData(new String[]{"t_category", "t_bill"}, false, new BillsWithCategoryQueryA(billDao, query)).observe(this, billRecords -> {
                // Cleared first, so a repeated emission replaces the rows instead of appending to
                // them.
                bills.clear();
                // A first pass sums the total, because every row's percent depends on it.
                double total = 0;
                for (BillRecord item : billRecords) {
                    total += item.bill.money;
                }

                // Two decimals are shown, e.g. a total of 1234.5 shows as 1234.50.
                moneyView.setText(String.format(Locale.CHINA, "%.2f", total));
                for (BillRecord item : billRecords) {
                    CategoryItem bill = new CategoryItem();
                    bill.amount = item.bill.money;
                    bill.icon = item.category.resName;
                    bill.remark = item.bill.remark;
                    // The ratio is rounded to 4 places, multiplied by 100, then rounded to 1
                    // place: 25 of 200 gives 0.1250, then 12.5000, then "12.5%". A zero total
                    // gives "0.0%" rather than dividing by zero.
                    bill.percent = total == 0 ? "0.0%" : BigDecimal.valueOf(bill.amount).divide(BigDecimal.valueOf(total), 4, RoundingMode.HALF_UP)
                            .multiply(new BigDecimal("100"))
                            .setScale(1, RoundingMode.HALF_UP) + "%";
                    Calendar cal = Calendar.getInstance();
                    // Stored timestamps are in seconds, hence the ×1000; the date uses the
                    // device's default time zone, and Calendar's zero-based month gets +1.
                    cal.setTimeInMillis(item.bill.timestamp * 1000L);
                    bill.date = cal.get(Calendar.YEAR) + "年" + (cal.get(Calendar.MONTH) + 1) + "月" + cal.get(Calendar.DAY_OF_MONTH) + "日";
                    bill.name = item.category.name;
                    bills.add(bill);
                }

                // With no rows, the empty view takes the list's place.
                if (bills.size() == 0) {
                    emptyView.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.GONE);
                } else {
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyView.setVisibility(View.GONE);
                    billAdapter.notifyDataSetChanged();
                }
            });
        }
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);
        titleView = findViewById(R.id.tv_title);
        monthTitleView = findViewById(R.id.tv_month_title);
        moneyView = findViewById(R.id.tv_money);
        rankTitleView = findViewById(R.id.tv_rank_title);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        billAdapter = new MonthBillAdapter(this, bills);
        recyclerView.setAdapter(billAdapter);
        emptyView = findViewById(R.id.empty_view);
    }

    @Override
    public final boolean usesDefaultTitleBar() {
        return false;
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(new DelegatingClickListener((v) -> {
            finish();
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }));
    }

    @Override
    public final void onBackPressed() {
        super.onBackPressed();
        CashbookApplication.soundManager.playSound("PAGE_OPEN");
    }
}
