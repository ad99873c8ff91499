/*
 * Builds a tabbed pager of yearly bill charts from a LiveData list of bill records, queried by
 * category sync id or by bill type. refreshYears swaps in a new observer. Its onChanged clears the
 * titles and fragments lists that the adapter and tab mediator read, groups the records into this
 * year, last year and older years, refreshes the adapter and reselects the tab matching
 * selectedTitle. initViews must run before data arrives, because onChanged ignores updates while
 * adapter is null.
 */
package ui.chart;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.viewpager2.widget.ViewPager2;

import app.adapter.FragmentTabAdapter;
import app.model.YearBill;
import app.repository.BillRepository;
import app.util.DateHelper;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.model.BillRecord;
import base.BaseFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;
import io.reactivex.subjects.PublishSubject;

public class YearFragment extends BaseFragment {

    public static final int DEFAULT_MODE = 0;

    public int type;
    public String syncId;
    /**
     * Type of the last query, or -1 before any query. Together with previousSyncId it records what
     * liveData was built from, so refreshYears can skip an identical request.
     */
    public int lastType = -1;

    // 标记是否是第一次加载
    public boolean firstLoad = true;

    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    public FragmentTabAdapter adapter;
    /**
     * The adapter built in initViews holds this same list. onChanged clears and refills it in
     * place and then calls notifyDataSetChanged.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * Tab labels looked up by position in the mediator callback, so there must be an entry for
     * every page the adapter reports.
     */
    public ArrayList<String> titles = new ArrayList<>();
    public LiveData<List<BillRecord>> liveData;
    public Observer<List<BillRecord>> observer;
    public String previousSyncId;

    /**
     * Emits page indexes. In initViews, distinctUntilChanged drops repeats and each new index
     * calls refreshYears(false).
     */
    public PublishSubject<Integer> pageSelections = PublishSubject.create();
    /**
     * Title of the tab to show after each rebuild. It falls back to 今年 when the arguments omit it.
     */
    public String selectedTitle;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_year;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        type = bundle.getInt("type");
        syncId = bundle.getString("syncId");
        selectedTitle = bundle.getString("selectedTitle");

        if (selectedTitle == null) {
            selectedTitle = "今年";
        }
    }

    @Override
    public final void loadData() {
        refreshYears(false);
    }

    @Override
    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        // Swiping is off, so pages change only through tab taps or setCurrentItem.
        viewPager.setUserInputEnabled(false);

        adapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        var tabLayoutMediator = new TabLayoutMediator(tabLayout, viewPager, (tab, position) -> {
            tab.setText(titles.get(position));
        });
        tabLayoutMediator.attach();

        // 订阅选择事件，收到后刷新年份标签
        Observable<Integer> selections = pageSelections.distinctUntilChanged();
        // Not forced, so a new index resubscribes only if type or syncId changed since the last
        // query. Otherwise refreshYears returns at once.
        Consumer<Integer> onSelected = index -> refreshYears(false);
        selections.subscribe(onSelected);
    }

    @Override
    public final void bindListeners() {
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public final void onTabReselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public final void onTabSelected(TabLayout.Tab tab) {
                // Keeps the automatic tab selection made while data first loads from playing the
                // click sound.
                if (!firstLoad){
                    CashbookApplication.soundManager.playSound("CLICK");
                }
            }
        });
    }

    /**
     * 刷新标签
     * @param force 是否强制刷新
     */
    public final void refreshYears(boolean force) {
        // Skips work when not forced, a query exists, the type matches and the sync ids match,
        // meaning both are null or previousSyncId equals syncId. Previous "a" with current "a"
        // returns here, while previous null with current "a" falls through and resubscribes.
        if (!force && liveData != null
                && lastType == type
                && (previousSyncId != null || (previousSyncId == null && syncId == null))
                && (previousSyncId == null || previousSyncId.equals(syncId))) {
            return;
        }
        // Detaches the old observer first. Otherwise the old and new LiveData would both keep
        // rebuilding the same shared lists.
        if (liveData != null && observer != null) {
            liveData.removeObserver(observer);
        }
        observer = new Observer<List<BillRecord>>() {
            @Override
            public void onChanged(List<BillRecord> updatedList) {
                // Updates that arrive before initViews has created the adapter are dropped.
                if (adapter != null) {
                    titles.clear();
                    fragments.clear();
                    // With no records, a single 今年 page is built for the current calendar year
                    // with null records. isType tells that page whether the query was by category.
                    if (updatedList.isEmpty()) {
                        titles.add("今年");
                        Calendar calendar = Calendar.getInstance();
                        Fragment yearFragment = new YearChartFragment();
                        Bundle bundle = new Bundle();
                        YearBill yearBill = new YearBill();
                        yearBill.type = type;
                        yearBill.year = calendar.get(Calendar.YEAR);
                        yearBill.records = null;
                        bundle.putSerializable("yearBill", yearBill);
                        bundle.putBoolean("isType", syncId != null);
                        bundle.putString("selectedTitle", "今年");
                        yearFragment.setArguments(bundle);
                        fragments.add(yearFragment);
                        adapter.notifyDataSetChanged();
                    } else {

                        // Insertion order is kept, and titles gets each key at the moment the key
                        // is first put, so titles and the map iterate in the same order.
                        Map<String, List<BillRecord>> groupedItems = new LinkedHashMap<>();
                        for (var billDetailList : updatedList) {
                            // Timestamps are in seconds and are multiplied by 1000 before Calendar
                            // or SimpleDateFormat use them.
                            long billTime = billDetailList.bill.timestamp;
                            if (DateHelper.isCurrent(billTime)) {
                                // 按年分组
                                if (!groupedItems.containsKey("今年")) {
                                    titles.add("今年");
                                    List<BillRecord> newList = new ArrayList<>();
                                    newList.add(billDetailList);
                                    groupedItems.put("今年", newList);
                                } else {
                                    groupedItems.get("今年").add(billDetailList);
                                }
                            } else {
                                var lastYear = false;
                                var calendar = Calendar.getInstance();
                                // A negative timestamp is never last year and leaves formattedDate
                                // empty, so such records are grouped under an empty title.
                                if (billTime >= 0) {
                                    calendar.setTimeInMillis(billTime * 1000);
                                    // Only records exactly one year before the current year go to
                                    // 去年. Anything older falls through to the formatted-year
                                    // branch.
                                    if (calendar.get(Calendar.YEAR) == Calendar.getInstance().get(Calendar.YEAR) - 1) {
                                        lastYear = true;
                                    }
                                }
                                if (lastYear) {
                                    if (!groupedItems.containsKey("去年")) {
                                        titles.add("去年");
                                        List<BillRecord> newList = new ArrayList<>();
                                        newList.add(billDetailList);
                                        groupedItems.put("去年", newList);
                                    } else {
                                        groupedItems.get("去年").add(billDetailList);
                                    }
                                } else {
                                    var formattedDate = "";
                                    if (billTime >= 0) {
                                        // The result is a four-digit year followed by 年, and
                                        // format accepts the Long as a Number. If format throws,
                                        // the title stays empty.
                                        var sdf = new SimpleDateFormat("yyyy年", Locale.CHINA);
                                        try {
                                            formattedDate = sdf.format(billTime * 1000);
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                    if (!groupedItems.containsKey(formattedDate)) {
                                        titles.add(formattedDate);
                                        List<BillRecord> newList = new ArrayList<>();
                                        newList.add(billDetailList);
                                        groupedItems.put(formattedDate, newList);
                                    } else {
                                        groupedItems.get(formattedDate).add(billDetailList);
                                    }
                                }
                            }
                        }
                        // forEach on a LinkedHashMap visits the groups in the order in which
                        // titles was filled.
                        groupedItems.forEach(new YearPageAppender(YearFragment.this));
                        adapter.notifyDataSetChanged();
                        // Each title is added once per new key, so at most one tab matches. If
                        // none matches, the current item is left unchanged.
                        for (int i = 0; i < titles.size(); i++) {
                            if (titles.get(i).equals(selectedTitle)) {
                                viewPager.setCurrentItem(i);
                            }
                        }

                        // 标记已不是第一次加载
                        if (firstLoad) {
                            firstLoad = false;
                        }
                    }
                }
            }
        };
        // A category sync id takes priority over type when choosing the query.
        if (syncId != null) {
            liveData = BillRepository.getInstance(context).observeBillsByCategory(syncId);
        } else {
            liveData = BillRepository.getInstance(context).observeBillsByType(type);
        }
        // Tied to the view's lifecycle, so this call needs the view to exist, and observation ends
        // when the view is destroyed.
        liveData.observe(getViewLifecycleOwner(), observer);

        // Records what this query was built from, for the early-return check at the top.
        lastType = type;
        previousSyncId = syncId;
    }
}
