/*
 * Shows the bills of one month: their income and expense totals, and a list grouped by bill
 * timestamp. loadBills turns the selected calendar month into a time range and observes a Room
 * LiveData query for bills in it that are not deleted. Each emission updates the totals, the empty
 * state and the adapter groups. Picking a month updates the calendar and the label, then emits on
 * dateSubject, which reloads only when the year or month changes. The two total tiles open
 * MonthBillListActivity for that type and month. A category result for editingBill is saved in the
 * background.
 */
package app.summary;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.RoomSQLiteQuery;

import app.adapter.DividerItemDecoration;
import app.adapter.DetailsAdapter;
import app.adapter.ReverseLongStringComparator;
import base.BaseFragment;
import app.bill.dao.BillDao;
import app.bill.dao.BillsWithCategoryQueryA;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import com.ixrovio.cashbook.data.model.BillRecord;
import app.model.DayGroup;
import app.core.DelegatingClickListener;
import app.util.DateHelper;
import app.repository.BillRepository;
import app.util.AppHelper;

import com.github.gzuliyujiang.wheelpicker.DatePicker;
import com.github.gzuliyujiang.wheelpicker.contract.OnDatePickedListener;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import com.github.gzuliyujiang.wheelpicker.widget.DateWheelLayout;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.activity.MonthBillListActivity;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Observable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.internal.functions.Functions;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.PublishSubject;

public class DetailsFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Emits the shared calendar field after every date pick. The same mutable Calendar object
     * arrives each time, so changes are detected by MonthKeyMapper's string key and not by
     * comparing the objects.
     */
    public PublishSubject<Calendar> dateSubject = PublishSubject.create();
    public View headLayout;
    public TextView tvInAmount;
    public TextView tvOutAmount;
    public RelativeLayout rlIn;
    public RelativeLayout rlOut;
    public View rlSelect;
    public TextView tvYear;
    public TextView tvMonth;
    public Calendar calendar;
    public RecyclerView recyclerView;
    public DetailsAdapter adapter;
    /**
     * startTime and endTime hold the range of the live query, so loadBills can skip running the
     * same query again.
     */
    public long startTime;
    public long endTime;
    public View emptyView;
    public Bill editingBill;
    /**
     * The current query and its observer are kept so the old observer can be removed before a new
     * query replaces it.
     */
    public LiveData billLiveData;
    public Observer billObserver;

    public static final class PickerShowListener implements DialogInterface.OnShowListener {
        @Override
        public void onShow(DialogInterface dialog) {
            CashbookApplication.soundManager.playSound("PAGE_OPEN");
        }
    }

    /**
     * Maps a Calendar to its year, a dash and its zero-based month, for example "-11" after the
     * year for the twelfth month. Different days of one month give the same key.
     */
    public static final class MonthKeyMapper implements Function {

        @Override
        public Object apply(Object o) {
            Calendar calendar = (Calendar) o;
            final int year = calendar.get(Calendar.YEAR);
            final int month = calendar.get(Calendar.MONTH);
            return year + "-" + month;
        }
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_details;
    }

    @Override
    public final void readArguments(Bundle bundle) {
    }

    @Override
    public final void loadData() {
        // On first load billLiveData is null, so this call always builds the query.
        loadBills(false);
    }

    @Override
    public final void initViews(View rootView) {
        headLayout = rootView.findViewById(R.id.headLayout);
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        params.topMargin = AppHelper.getStatusBarHeight(context);
        headLayout.setLayoutParams(params);

        tvInAmount = rootView.findViewById(R.id.tv_in);
        tvOutAmount = rootView.findViewById(R.id.tv_out);
        rlIn = rootView.findViewById(R.id.rl_in);
        rlOut = rootView.findViewById(R.id.rl_out);
        rlSelect = rootView.findViewById(R.id.rl_select);
        tvYear = rootView.findViewById(R.id.tv_year);
        tvMonth = rootView.findViewById(R.id.tv_month);
        recyclerView = rootView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
        adapter = new DetailsAdapter(context);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new DividerItemDecoration(context));
        // The screen starts on the current month.
        calendar = Calendar.getInstance();
        // This must come after tvYear and tvMonth have been found, since it writes to both.
        updateDateLabel();

        emptyView = rootView.findViewById(R.id.empty_view);

        // Observe date changes, keyed by year and month
        Observable monthChanges = dateSubject.distinctUntilChanged(new MonthKeyMapper());
        // Each distinct month plays the page sound and calls loadBills. Its new range differs from
        // startTime and endTime, so a new query is built.
        monthChanges.subscribe(new Consumer() {
            @Override
            public void accept(Object o) {
                CashbookApplication.soundManager.playSound("PAGE_OPEN");
                loadBills(false);
            }
        }, Functions.ON_ERROR_MISSING);
    }

    @Override
    public final void bindListeners() {
        // All three clicks go to this fragment's onClick, which branches on the view id.
        rlSelect.setOnClickListener(new DelegatingClickListener(this));
        rlIn.setOnClickListener(new DelegatingClickListener(this));
        rlOut.setOnClickListener(new DelegatingClickListener(this));
        // The adapter gets a listener that wraps this fragment; item callbacks such as
        // DeleteCallback reach its context and disposables through it.
        adapter.listener = new ItemActionListener(this);
    }

    public final void loadBills(boolean forceRefresh) {
        // Calendar.MONTH is zero-based while DateHelper takes 1 to 12, hence the +1.
        long timeFrom = DateHelper.getMonthStart(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // getMonthEnd is called with the same year and 1-based month as getMonthStart.
        long timeTo = DateHelper.getMonthEnd(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH) + 1);
        // Query again only when forced or when the month range changed
        if (forceRefresh || billLiveData == null || timeFrom != startTime || timeTo != endTime) {
            // The previous observer is detached, so a stale month's results can no longer
            // overwrite the views.
            if (billLiveData != null && billObserver != null) {
                billLiveData.removeObserver(billObserver);
            }
            billObserver = new Observer() {
                @Override
                public void onChanged(final Object o) {
                    // Sums money over records whose category type is 1. Records without a category
                    // are skipped, so they count toward neither total.
                    double inTotal = 0.0;
                    for (BillRecord item : (List<BillRecord>) o) {
                        Category category = item.category;
                        if (category == null || category.type != 1) {
                            continue;
                        }
                        inTotal += item.bill.money;
                    }
                    // 10000 * 10000 is 100,000,000; totals above it use 21 dp digits instead of 24
                    // dp to fit.
                    int inSize = inTotal > 10000 * 10000 ? 21 : 24;
                    // Example: 1234.5 becomes "1234.50". The dot is at index 4, so "1234" is drawn
                    // at 24 dp and ".50" at 12 dp, since 24 / 2 is 12. With size 21, integer
                    // division gives 10.
                    String inText = String.format(Locale.CHINA, "%.2f", inTotal);
                    SpannableString inSpans = new SpannableString(inText);
                    int inDotIndex = inText.indexOf(".");
                    inSpans.setSpan(new AbsoluteSizeSpan(inSize, true), 0, inDotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    inSpans.setSpan(new AbsoluteSizeSpan(inSize / 2, true), inDotIndex, inText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvInAmount.setText(inSpans);

                    double outTotal = 0.0;
                    for (BillRecord item : (List<BillRecord>) o) {
                        Category category = item.category;
                        if (category == null || category.type != 0) {
                            continue;
                        }
                        outTotal += item.bill.money;
                    }
                    // Expense follows the same format, but uses 22 dp above the threshold.
                    int outSize = outTotal > 10000 * 10000 ? 22 : 24;
                    String outText = String.format(Locale.CHINA, "%.2f", outTotal);
                    SpannableString outSpans = new SpannableString(outText);
                    int outDotIndex = outText.indexOf(".");
                    outSpans.setSpan(new AbsoluteSizeSpan(outSize, true), 0, outDotIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    outSpans.setSpan(new AbsoluteSizeSpan(outSize / 2, true), outDotIndex, outText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    tvOutAmount.setText(outSpans);
                    List<BillRecord> entities = (List<BillRecord>) o;
                    // With no records, the list is hidden and the adapter items are left as they
                    // were.
                    if (entities.size() == 0) {
                        emptyView.setVisibility(View.VISIBLE);
                        recyclerView.setVisibility(View.GONE);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        emptyView.setVisibility(View.GONE);
                        // Clearing first keeps groups from piling up across emissions.
                        adapter.items.clear();
                        // Groups bills by the string form of bill.timestamp, giving one DayGroup per
                        // distinct value.
                        HashMap<String, List<BillRecord>> dataSetMap = new HashMap<>();
                        for (BillRecord billRecord : entities) {
                            String timeString = String.valueOf(billRecord.bill.timestamp);
                            // The first record with a given timestamp string creates that string's
                            // list.
                            if (!dataSetMap.containsKey(timeString)) {
                                dataSetMap.put(timeString, new ArrayList<BillRecord>());
                            }
                            List<BillRecord> entityList = dataSetMap.get(timeString);
                            entityList.add(billRecord);
                        }
                        // HashMap key order is not defined, so the keys are copied out and sorted
                        // with ReverseLongStringComparator before the groups are built.
                        ArrayList<String> keys = new ArrayList<>(dataSetMap.keySet());
                        // sort
                        keys.sort(new ReverseLongStringComparator());
                        for (String key : keys) {
                            adapter.items.add(new DayGroup(key, dataSetMap.get(key)));
                        }
                        // The adapter is refreshed as a whole after it has been refilled.
                        adapter.notifyDataSetChanged();
                    }
                }
            };
            BillDao dao = (BillDao) BillRepository.getInstance(context).getDao();
            // The two placeholders are bound by 1-based index. BETWEEN includes both ends of the
            // range, and is_deleted = 0 leaves out deleted rows.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM T_BILL WHERE timestamp BETWEEN ? AND ? AND is_deleted = 0", 2);
            query.bindLong(1, timeFrom);
            query.bindLong(2, timeTo);
            // The invalidation tracker watches both t_category and T_BILL. A change to either
            // table runs the query again and sends a new list to billObserver.
            billLiveData = dao.database.getInvalidationTracker().createLiveData(new String[]{"t_category", "T_BILL"}, false, new BillsWithCategoryQueryA(dao, query));
            // Bound to the view lifecycle, the observer only gets results while the view is alive.
            billLiveData.observe(getViewLifecycleOwner(), billObserver);
            // The range is stored only after the new query has been created, so the next call
            // compares against what is actually observed.
            startTime = timeFrom;
            endTime = timeTo;
        }
    }

    public final void updateDateLabel() {
        tvYear.setText(calendar.get(Calendar.YEAR) + "年");
        // Calendar.MONTH is zero-based, hence the +1. Example: MONTH 11 gives "12" plus a suffix
        // character, so the length is 3; the two digits get 24 dp and the suffix gets 12 dp.
        String monthText = (calendar.get(Calendar.MONTH) + 1) + "月";
        SpannableString monthSpans = new SpannableString(monthText);
        int length = monthText.length();
        monthSpans.setSpan(new AbsoluteSizeSpan(24, true), 0, length - 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        monthSpans.setSpan(new AbsoluteSizeSpan(12, true), length - 1, length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvMonth.setText(monthSpans);
    }

    @Override
    public final void onClick(View v) {
        if (v.getId() == R.id.rl_select) {
            DatePicker picker = new DatePicker((Activity) context);
            picker.setTitle("选择月份");
            DateWheelLayout wheelLayout = picker.getWheelLayout();
            // The picker's range runs from the start of 2010 to the start of 2100, and the picker
            // opens on the currently selected calendar.
            wheelLayout.setDateMode(1);
            final DateEntity startValue = DateEntity.target(2010, 1, 1);
            final DateEntity defaultValue = DateEntity.target(calendar);
            wheelLayout.setRange(startValue, DateEntity.target(2100, 1, 1), defaultValue);
            picker.setOnShowListener(new PickerShowListener());
            picker.setOnDatePickedListener(new OnDatePickedListener() {
                @Override
                public void onDatePicked(int year, int month, int day) {
                    // The picker's month is 1-based while Calendar's is zero-based, hence the -1.
                    // The label is updated before dateSubject emits, and a pick within the same
                    // month is filtered out there.
                    calendar.set(year, month - 1, day);
                    updateDateLabel();
                    dateSubject.onNext(calendar);
                }
            });
            picker.show();
            return;
        }

        if (v.getId() == R.id.rl_in) {
            Intent intent = new Intent(context, MonthBillListActivity.class);
            // Tiles pass type 1 for in and 0 for out, with a 1-based month.
            intent.putExtra("type", 1);
            intent.putExtra("year", calendar.get(Calendar.YEAR));
            intent.putExtra("month", calendar.get(Calendar.MONTH) + 1);
            startActivity(intent);
            return;
        }

        if (v.getId() == R.id.rl_out) {
            Intent intent = new Intent(context, MonthBillListActivity.class);
            intent.putExtra("type", 0);
            intent.putExtra("year", calendar.get(Calendar.YEAR));
            intent.putExtra("month", calendar.get(Calendar.MONTH) + 1);
            startActivity(intent);
        }
    }

    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Handles only request 101 with RESULT_OK. The chosen category's sync id is then written
        // onto editingBill before saving.
        if (requestCode == 101 && resultCode == Activity.RESULT_OK) {
            String syncId = data.getStringExtra("categorySyncId");
            editingBill.categorySyncId = syncId;
            // The save runs on the io scheduler, and its callbacks run on the main thread. Success
            // and failure are ignored; only the subscription is kept in disposables.
            Completable update = BillRepository.getInstance(context).updateBill(editingBill)
                .subscribeOn(Schedulers.io());
            Scheduler mainScheduler = AndroidSchedulers.mainThread();
            Completable updateOnMain = update.observeOn(mainScheduler);
            CompletableObserver callback = new CompletableObserver() {
                @Override
                public void onComplete() {
                }

                @Override
                public void onSubscribe(Disposable result) {
                    disposables.add(result);
                }

                @Override
                public void onError(Throwable throwable) {
                }
            };
            updateOnMain.subscribe(callback);
        }
    }

    /**
     * Connects adapter item actions to this fragment. Its fragment field is how DeleteCallback
     * reaches the fragment's context and disposables.
     */
    public static final class ItemActionListener implements DetailsAdapter.DetailsListener {
        public final DetailsFragment fragment;

        public ItemActionListener(DetailsFragment fragment) {
            this.fragment = fragment;
        }
    }

}
