/*
 * Shows bills as month tabs: a TabLayout over a ViewPager2 of chart pages. loadBills observes
 * BillRepository, by category sync id when one is given or else by bill type. On each change it
 * clears and refills the titles and fragments lists shared with the adapter, grouping records
 * under a month key and handing each group to MonthPageAppender. The pager then jumps to the tab
 * matching selectedTitle. Each distinct tabSubject emission also calls loadBills, which returns
 * early when type and sync id are unchanged.
 */
package ui.chart;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.model.BillRecord;

import app.adapter.FragmentTabAdapter;
import base.BaseFragment;
import app.inputlayout.MonthTabConfigurator;
import app.model.MonthBill;
import app.repository.BillRepository;
import app.util.DateHelper;
import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

public class MonthFragment extends BaseFragment {
    public static final int DEFAULT_TYPE = 0;
    public TabLayout tabLayout;
    public ViewPager2 viewPager;
    public FragmentTabAdapter adapter;
    /**
     * Passed by reference to the adapter, so it is cleared and refilled in place rather than
     * replaced.
     */
    public ArrayList<BaseFragment> fragments = new ArrayList<>();
    /**
     * Each title is a distinct group key, added in first-seen order; its index is used to pick the
     * pager page.
     */
    public ArrayList<String> titles = new ArrayList<>();
    /**
     * Only changes between consecutive values trigger a reload; repeats are dropped by
     * distinctUntilChanged.
     */
    public PublishSubject<Integer> tabSubject = PublishSubject.create();
    public int billType;
    public String syncId;
    public String selectedTitle;
    public LiveData<List<BillRecord>> billsQuery;
    public Observer<List<BillRecord>> billsObserver;
    /**
     * The type and sync id the current billsQuery was built from, compared in loadBills to avoid
     * re-observing the same source.
     */
    public int lastType = -1;
    public String lastSyncId;

    /**
     * Cleared only after a non-empty bill list has been laid out; an empty list leaves it true.
     */
    public boolean firstLoad = true;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_month;
    }

    @Override
    public final void readArguments(Bundle args) {
        billType = args.getInt("type");
        syncId = args.getString("syncId");
        selectedTitle = args.getString("selectedTitle");
        // Falls back to "本月", the key given to current-month bills, so that tab is chosen when it
        // exists.
        if (selectedTitle == null) {
            selectedTitle = "本月";
        }
    }

    @Override
    public final void loadData() {
        loadBills(false);
    }

    @Override
    public final void bindListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // No sound while firstLoad is true, so the selection made during the first load is
                // not played as a click.
                if(!firstLoad){
                    CashbookApplication.soundManager.playSound("CLICK");
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // Swiping is off; pages change only through tabs or setCurrentItem.
        viewPager.setUserInputEnabled(false);

        adapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        // The adapter is set on the pager first because TabLayoutMediator.attach needs it already
        // in place.
        new TabLayoutMediator(tabLayout, viewPager, new MonthTabConfigurator(this)).attach();

        // Reload the bills whenever the tab subject emits
        Observable stream = tabSubject.distinctUntilChanged();
        // The emitted value is ignored; it only prompts a reload, which may still return early.
        Consumer consumer = new Consumer() {
            @Override
            public void accept(Object value) {
                loadBills(false);
            }
        };
        stream.subscribe(consumer);
    }

    /**
     * forceRefresh bypasses the unchanged-source check. Because it observes with
     * getViewLifecycleOwner, it must be called only while the fragment's view exists.
     */
    public final void loadBills(boolean forceRefresh) {
        // The two sync-id clauses together require both ids to be null or equal. For example, last
        // null with current "a" fails the first clause, and last "a" with current null fails the
        // equals check.
        if (!forceRefresh && billsQuery != null && lastType == billType &&
                (lastSyncId != null || syncId == null) &&
                (lastSyncId == null || lastSyncId.equals(syncId))) {
            return;
        }
        // The old observer is detached first so the previous LiveData no longer rebuilds the tabs.
        if (billsQuery != null && billsObserver != null) {
            billsQuery.removeObserver(billsObserver);
        }
        billsObserver = new Observer<List<BillRecord>>() {
            @Override
            public void onChanged(List<BillRecord> records) {
                // Changes arriving before initViews creates the adapter are dropped.
                if (adapter == null) return;
                // The adapter holds this same fragments list, so both lists are rebuilt in full
                // before adapter.notifyDataSetChanged() is called.
                titles.clear();
                fragments.clear();
                // No records gives one "本月" page for the current month with null bills; isType
                // tells the page the view is filtered by category.
                if (records.isEmpty()) {
                    titles.add("本月");
                    Calendar currentCalendar = Calendar.getInstance();
                    ChartSubPageFragment fragment = new ChartSubPageFragment();
                    Bundle itemBundle = new Bundle();
                    MonthBill monthBill = new MonthBill();
                    monthBill.type = billType;
                    monthBill.year = currentCalendar.get(Calendar.YEAR);
                    // Calendar.MONTH is zero-based, so adding 1 gives 1 to 12.
                    monthBill.month = currentCalendar.get(Calendar.MONTH) + 1;
                    monthBill.bills = null;
                    itemBundle.putSerializable("monthBill", monthBill);
                    itemBundle.putString("selectedTitle", "本月");
                    itemBundle.putBoolean("isType", syncId != null);
                    fragment.setArguments(itemBundle);
                    fragments.add(fragment);
                    adapter.notifyDataSetChanged();
                } else {
                    LinkedHashMap<String, List<BillRecord>> dateMap = new LinkedHashMap<>();
                    for (BillRecord record : records) {
                        long timestamp = record.bill.timestamp;
                        String key;
                        // Dates accepted by DateHelper.isRecent get "本月", "上月" or a month-only
                        // label; all others get a label carrying the year.
                        if (DateHelper.isRecent(timestamp)) {
                            boolean currentMonth = false;
                            if (timestamp >= 0L) {
                                Calendar recordCalendar = Calendar.getInstance();
                                // bill.timestamp is in seconds and Calendar needs milliseconds. A
                                // negative date leaves the key empty, so all such records share
                                // one "" group.
                                recordCalendar.setTimeInMillis(timestamp * 1000L);
                                Calendar now = Calendar.getInstance();
                                currentMonth = recordCalendar.get(Calendar.YEAR) == now.get(Calendar.YEAR)
                                        && recordCalendar.get(Calendar.MONTH) + 1 == now.get(Calendar.MONTH) + 1;
                            }
                            if (currentMonth) {
                                key = "本月";
                            } else {
                                boolean previousMonth = false;
                                if (timestamp >= 0L) {
                                    Calendar recordCalendar = Calendar.getInstance();
                                    recordCalendar.setTimeInMillis(timestamp * 1000L);
                                    Calendar now = Calendar.getInstance();
                                    int previousYear = now.get(Calendar.YEAR);
                                    int nowMonth = now.get(Calendar.MONTH) + 1;
                                    int previousMonthNumber;
                                    // January wraps to December of the prior year: now in month 1
                                    // of year Y compares against year Y-1, month 12.
                                    if (nowMonth == 1) {
                                        previousYear--;
                                        previousMonthNumber = 12;
                                    } else {
                                        previousMonthNumber = nowMonth - 1;
                                    }
                                    previousMonth = recordCalendar.get(Calendar.YEAR) == previousYear
                                            && recordCalendar.get(Calendar.MONTH) + 1 == previousMonthNumber;
                                }
                                if (previousMonth) {
                                    key = "上月";
                                } else {
                                    // Stays empty for a negative timestamp or a formatting
                                    // failure, putting such records into the "" group.
                                    key = "";
                                    if (timestamp >= 0L) {
                                        // The month-only pattern carries no year, so records from
                                        // the same month of different years share one key.
                                        Format format = new SimpleDateFormat("MM月", Locale.CHINA);
                                        try {
                                            key = format.format(Long.valueOf(timestamp * 1000L));
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                }
                            }
                        } else {
                            key = "";
                            if (timestamp >= 0L) {
                                Calendar recordCalendar = Calendar.getInstance(Locale.CHINA);
                                recordCalendar.setTimeInMillis(timestamp * 1000L);
                                // %02d zero-pads the month, so month 3 is written as 03 after the
                                // year and a dash.
                                key = String.format(Locale.CHINA, "%d-%02d月",
                                        Integer.valueOf(recordCalendar.get(Calendar.YEAR)),
                                        Integer.valueOf(recordCalendar.get(Calendar.MONTH) + 1));
                            }
                        }
                        // LinkedHashMap keeps keys in first-seen order, the same order titles are
                        // added, so title i matches the i-th group passed to MonthPageAppender.
                        if (!dateMap.containsKey(key)) {
                            titles.add(key);
                            List<BillRecord> list = new ArrayList<>();
                            list.add(record);
                            dateMap.put(key, list);
                        } else {
                            dateMap.get(key).add(record);
                        }
                    }
                    // Each group is passed to MonthPageAppender in title order.
                    dateMap.forEach(new MonthPageAppender(MonthFragment.this));
                    // Notified once, after every group has added its page.
                    adapter.notifyDataSetChanged();
                    // Titles are unique map keys, so at most one index matches; no match leaves
                    // the pager where it is.
                    for (int i = 0; i < titles.size(); i++) {
                        if (titles.get(i).equals(selectedTitle)) {
                            viewPager.setCurrentItem(i);
                        }
                    }
                    if (firstLoad) {
                        firstLoad = false;
                    }
                }
            }
        };
        // A category sync id takes precedence over billType as the query source.
        if (syncId != null) {
            billsQuery = BillRepository.getInstance(context).observeBillsByCategory(syncId);
        } else {
            billsQuery = BillRepository.getInstance(context).observeBillsByType(billType);
        }
        // Tied to the view lifecycle, so LiveData drops this observer when the view is destroyed.
        billsQuery.observe(getViewLifecycleOwner(), billsObserver);
        // Recorded after subscribing so the next call can detect an unchanged source.
        lastType = billType;
        lastSyncId = syncId;
    }
}
