/*
 * Shows bill records split into week tabs inside a ViewPager2 that cannot be swiped. readArguments
 * sets type, syncId and the tab title to open, and initViews wires the adapter, the tab mediator
 * and the selectedPage stream. loadData and each distinct page event call refresh(false), which
 * observes repository LiveData, by category when syncId is set and by type otherwise. Every
 * delivery clears and rebuilds titles and fragments, groups records into this-week, last-week and
 * numbered-week tabs, then reselects the tab matching selectedTitle. firstLoad keeps the click
 * sound silent until the first grouped delivery.
 */
package ui.chart;

import android.os.Bundle;
import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.data.model.BillRecord;

import app.adapter.FragmentTabAdapter;
import base.BaseFragment;
import app.model.WeeklyBill;
import app.repository.BillRepository;
import app.tab.WeekTabConfigurator;
import app.util.DateHelper;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

public class WeekBillFragment extends BaseFragment {
    
    public static final int DEFAULT_TYPE = 0;
    // UI 控件
    public ViewPager2 viewPager;
    public TabLayout tabLayout;
    // 数据相关
    public LiveData liveData;
    public androidx.lifecycle.Observer observer;
    public FragmentTabAdapter pagerAdapter;
    public ArrayList fragments = new ArrayList<>();
    public ArrayList<String> titles = new ArrayList<>();
    
    public PublishSubject<Integer> selectedPage = PublishSubject.create();
    
    /**
     * Stays true until the first non-empty delivery has been grouped; the empty-records path
     * leaves it true.
     */
    public boolean firstLoad = true;
    
    public int type;
    
    public String syncId;
    
    /**
     * Compared by equality with the rebuilt titles, so it only selects a tab when one has exactly
     * this text.
     */
    public String selectedTitle;
    // 数据加载状态
    public int loadedType = -1;
    
    public String loadedSyncId;

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_week;
    }

    @Override
    public final void readArguments(Bundle args) {
        type = args.getInt("type");
        syncId = args.getString("syncId");
        selectedTitle = args.getString("selectedTitle");
        // A missing title falls back to the this-week title, the only tab built when there are no
        // records.
        if(selectedTitle == null)
            selectedTitle = "本周";
    }

    @Override
    public final void bindListeners() {
        // 监听Tab切换事件
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Tab选中
                if (!WeekBillFragment.this.firstLoad)
                {
                    CashbookApplication.soundManager.playSound("CLICK");
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
    }

    @Override
    public final void initViews(View view) {
        tabLayout = view.findViewById(R.id.tab_layout);
        viewPager = view.findViewById(R.id.view_pager);
        viewPager.setUserInputEnabled(false);
        pagerAdapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(pagerAdapter);
        new TabLayoutMediator(tabLayout, viewPager, new WeekTabConfigurator(this)).attach();
        // 收到页面事件时刷新数据
        Observable<Integer> pageEvents = selectedPage.distinctUntilChanged();
        // Repeated page numbers are dropped, and refresh(false) returns early unless type or
        // syncId changed, so most page events do no work.
        pageEvents.subscribe(
                page -> {
                    refresh(false);
                }
        );
    }

    @Override
    public final void loadData() {
        refresh(false);
    }

    public final void refresh(boolean force) {
        // Skips when not forced and the same source is already observed: types match and syncIds
        // are both null or equal. Example: loaded type 0 with syncId null, then called with type 0
        // and null, returns here.
        if (!force && liveData != null && loadedType == type && ((loadedSyncId == null && syncId == null) || (loadedSyncId != null && loadedSyncId.equals(syncId)))) {
            return;
        }
        // The old observer is detached first so the previous source cannot keep rebuilding the
        // tabs.
        if (liveData != null && observer != null) {
            liveData.removeObserver(observer);
        }
        observer = new androidx.lifecycle.Observer() {
            @Override
            public void onChanged(Object data) {
                List<BillRecord> records = (List<BillRecord>)data;
                if(pagerAdapter == null)
                    return;
                // Both lists are rebuilt from scratch on every delivery, so tabs reflect the
                // latest full record list instead of accumulating.
                titles.clear();
                fragments.clear();
                // With no records a single this-week page is built for the current year and week
                // with null records; isType tells the page whether it came from a category query.
                if(records.size() == 0)
                {
                    String title = "本周";
                    titles.add(title);
                    Calendar calendar = Calendar.getInstance();
                    ChartSubFragment fragment = new ChartSubFragment();
                    Bundle args = new Bundle();
                    WeeklyBill weeklyBill = new WeeklyBill();
                    weeklyBill.type = type;
                    weeklyBill.year = DateHelper.getYear(calendar.getTimeInMillis());
                    weeklyBill.week = DateHelper.getWeekOfYear(calendar.getTimeInMillis());
                    weeklyBill.records = null;
                    args.putBoolean("isType", syncId != null);
                    args.putSerializable("weeklyBill", weeklyBill);
                    args.putString("selectedTitle", title);
                    fragment.setArguments(args);
                    fragments.add(fragment);
                    pagerAdapter.notifyDataSetChanged();
                    return;
                }
                // LinkedHashMap keeps first-insertion order, and titles gains a key exactly when
                // the map first gets it, so titles index i names the map's i-th entry and tab
                // order follows record order.
                LinkedHashMap<String, List<BillRecord>> weeklyRecords = 
        new LinkedHashMap<>();
        for (BillRecord record : records) {
            long date = record.bill.timestamp;
            boolean isThisWeek = false;
            // If the date helpers throw, the trace is printed and the record counts as not in this
            // week.
            try {
                Calendar cal = Calendar.getInstance(Locale.CHINA);
                int currentYear = DateHelper.getYear(cal.getTimeInMillis());
                int currentWeek = DateHelper.getWeekOfYear(cal.getTimeInMillis());
                
                // bill.timestamp is in seconds. For example, 1700000000 becomes 1700000000000 ms.
                long millis = date * 1000L;
                int targetYear = DateHelper.getYear(millis);
                int targetWeek = DateHelper.getWeekOfYear(millis);
                
                isThisWeek = (currentYear == targetYear && currentWeek == targetWeek);
            } catch (Exception e) {
                e.printStackTrace();
            }
            
            if (isThisWeek) {
                String tabTitle = "本周";
                if (!weeklyRecords.containsKey(tabTitle)) {
                    titles.add(tabTitle);
                    List<BillRecord> weekList = new ArrayList<>();
                    weeklyRecords.put(tabTitle, weekList);
                    weekList.add(record);
                } else {
                    weeklyRecords.get(tabTitle).add(record);
                }
            } else {
                boolean isLastWeek = false;
                try {
                    Calendar cal = Calendar.getInstance(Locale.CHINA);
                    int currentYear = DateHelper.getYear(cal.getTimeInMillis());
                    int currentWeek = DateHelper.getWeekOfYear(cal.getTimeInMillis());
                    
                    long millis = date * 1000L;
                    int targetYear = DateHelper.getYear(millis);
                    int targetWeek = DateHelper.getWeekOfYear(millis);
                    
                    // Last week is one week earlier in the same year, or, across a year change,
                    // current week 1 with a target in the final week of the previous year as
                    // counted by getWeeksInYear. Example: current week 10, target week 9, same
                    // year gives true.
                    if (currentYear == targetYear) {
                        isLastWeek = (targetWeek == currentWeek - 1);
                    } else if (currentYear == targetYear + 1) {
                        int lastYearWeeks = DateHelper.getWeeksInYear(targetYear);
                        isLastWeek = (currentWeek == 1 && targetWeek == lastYearWeeks);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                
                // Other weeks are keyed by the year, a hyphen and a two-digit week with the 周
                // suffix, shortened to only the two-digit week when the record's year equals the
                // current year in Asia/Shanghai. Example: week 5 of the current year becomes 05周.
                if (!isLastWeek) {

                    long millis = 1000L * date;
                    int targetYear = DateHelper.getYear(millis);
                    String weeksStr = "";
                    try {
                        weeksStr = String.format("%d-%s周", DateHelper.getYear(millis), String.format(Locale.getDefault(), "%02d", DateHelper.getWeekOfYear(millis)));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    String year = weeksStr;
                    boolean isThisYear = false;
                    try {
                        int currentYear = LocalDate.now(ZoneId.of("Asia/Shanghai")).getYear();
                        isThisYear = (targetYear == currentYear);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    if (isThisYear) {
                        year = date < 0L ? "" 
                        : String.format(Locale.CHINA, "%02d周", DateHelper.getWeekOfYear(millis));
                    }
                    
                    String key = year;
                    if (weeklyRecords.containsKey(key)) {
                        weeklyRecords.get(key).add(record);
                    } else {
                        titles.add(key);
                        List<BillRecord> weekList = new ArrayList<>();
                        weekList.add(record);
                        weeklyRecords.put(key, weekList);
                    }
                } else {
                    // 是上周的数据
                    String tabTitle = "上周";
                    if (!weeklyRecords.containsKey(tabTitle)) {
                        titles.add(tabTitle);
                        List<BillRecord> weekList = new ArrayList<>();
                        weeklyRecords.put(tabTitle, weekList);
                        weekList.add(record);
                    } else {
                        weeklyRecords.get(tabTitle).add(record);
                    }
                }
            }
        }
        // Each week's records are handed to WeekPageAppender in tab order.
        weeklyRecords.forEach(new WeekPageAppender(WeekBillFragment.this));
        // Titles are unique map keys, so at most one index matches selectedTitle; with no match
        // the current page is left as it is.
        pagerAdapter.notifyDataSetChanged();
        for(int i = 0;i < titles.size();i++)
        {
            if (titles.get(i).equals(selectedTitle))
            {
                viewPager.setCurrentItem(i);
            }
        }
        // Cleared only here, so tab selections made while the first grouped tabs are built stay
        // silent.
        if(firstLoad)
            firstLoad = false;
            }
        };
        // A category syncId selects the per-category query; otherwise records are loaded by type.
        if(syncId != null)
        {
            liveData = BillRepository.getInstance(context).observeBillsByCategory(syncId);
        } else {
            liveData = BillRepository.getInstance(context).observeBillsByType(type);
        }
        // Delivery is tied to the view lifecycle owner; the loaded markers are set afterwards so
        // the next identical refresh is skipped.
        liveData.observe(getViewLifecycleOwner(), observer);
        loadedType = type;
        loadedSyncId = syncId;
    }
}
