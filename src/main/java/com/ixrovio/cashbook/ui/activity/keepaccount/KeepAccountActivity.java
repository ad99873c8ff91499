/*
 * Bill-entry screen that shows expense (tab 0) and income (tab 1) category pages, plus a
 * calculator panel that produces an amount and saves a Bill. When the "from" extra equals
 * "details", initView never looks up the input panel, so calculatorView stays null. In that mode
 * no calculator or remark listener is attached, and the tab for the passed categoryType is
 * selected instead. A saved bill is built from selectedCategory, the remark, the amount and the
 * calculator's date, inserted off the main thread, and followed by a per-day counter update in
 * shared preferences, RESULT_OK and finish. The remark label opens SmartRemarkDialog with this
 * category's distinct past remarks, and RemarkDismissListener writes the result back into remark.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.ixrovio.cashbook.CashbookApplication;
import com.ixrovio.cashbook.R;
import com.ixrovio.cashbook.ui.view.widget.CalculatorView;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.UUID;

import app.adapter.FragmentTabAdapter;
import base.BaseActivity;
import io.reactivex.Completable;
import app.bill.dao.BillDao;
import app.bill.dao.InsertBillCall;
import app.dialog.SmartRemarkDialog;
import io.reactivex.disposables.Disposable;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.entity.Category;
import app.ui.category.TypeCategoryFragment;
import app.util.AppHelper;
import app.core.DelegatingClickListener;
import io.reactivex.android.schedulers.AndroidSchedulers;
import com.github.gzuliyujiang.wheelpicker.entity.DateEntity;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import app.repository.BillRepository;
import concurrent.schedulers.Schedulers;
import io.reactivex.Single;
import user.UserStatusManager;
import app.util.DateHelper;

public class KeepAccountActivity extends BaseActivity {

    public static final int ADDRESS_NONE = 0;
    /**
     * This flag is true only for the first tab selection, which initView triggers itself, so the
     * click sound is skipped for that selection and plays for later user selections.
     */
    public boolean firstTabSelection = true;

    /**
     * Stays null until the remark dialog is first dismissed. After that it holds the trimmed
     * dialog text, which may be empty.
     */
    public String remark; //备注;

    public TextView cancelView;
    public ViewPager2 viewPager;
    public View inputView;
    public TextView moneyView, remarkView;
    public CalculatorView calculatorView;
    public TabLayout tabLayout;
    public View headLayout;


    /**
     * Must be set before saving a bill or opening remarks, since both read selectedCategory.syncId.
     */
    public Category selectedCategory;
    public boolean fromDetails;
    /**
     * Set to -1 when the intent does not carry this extra.
     */
    public long categoryId; //见detail页面选中的类别Id
    public int categoryType; //见detail页面选中的类别类型

    @Override
    public final int getLayoutId() {
        return R.layout.activity_keep_account;
    }

    @Override
    public final void initData() {
    }

    @Override
    public final void initListener() {
        cancelView.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The sound key depends on the mode: "PAGE_OPEN" when opened from details and
                // "KEEP_ACCOUNT" otherwise. The same choice is repeated at each exit point and at
                // startup.
                CashbookApplication.soundManager.playSound(fromDetails ? "PAGE_OPEN" : "KEEP_ACCOUNT");
            }
        }));

        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                if (!firstTabSelection) {
                    CashbookApplication.soundManager.playSound("CLICK");
                }

                // Every tab change hides the input panel, including the first selection made in
                // initView. inputView is null in details mode, hence the check.
                if (inputView != null) {
                    inputView.setVisibility(View.GONE);
                }
                if (firstTabSelection) {
                    firstTabSelection = false;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        // calculatorView is only found when the screen was not opened from details, so this guard
        // is what skips the calculator and remark wiring in details mode.
        if (calculatorView != null) {
            calculatorView.setListener(new CalculatorView.CalculatorListener() {
                @Override
                public void onInput(String money) {
                    moneyView.setText(money);
                }

                @Override
                public void onResult(double money) {

                    Bill bill = new Bill();
                    // This throws NullPointerException if no category has been selected yet.
                    bill.categorySyncId = selectedCategory.syncId;
                    // An empty or missing remark leaves bill.remark at whatever Bill sets by
                    // default.
                    if (remark != null && !remark.isEmpty()) {
                        bill.remark = remark;
                    }
                    bill.money = money;
                    DateEntity entity = calculatorView.getDefaultDateEntity();
                    // The bill's timestamp comes from the date chosen in the calculator, not the
                    // current time.
                    bill.timestamp = DateHelper.toTimestamp(entity.getYear(), entity.getMonth(), entity.getDay());
                    bill.syncId = UUID.randomUUID().toString();

                    // The cast assumes the repository's DAO is a BillDao.
                    BillDao dao = (BillDao) BillRepository
                            .getInstance(KeepAccountActivity.this)
                            .getDao();
                    InsertBillCall call = new InsertBillCall(bill.money, bill.timestamp, dao,
                            bill.categorySyncId, bill.remark, bill.syncId);
                    // The insert runs on the computation scheduler and its callbacks run on the
                    // main thread, so preferences, finish() and the toast are handled on the UI
                    // thread.
                    Completable subscribed = Completable.fromCallable(call).subscribeOn(Schedulers.computationScheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    subscribed.observeOn(mainScheduler)
                            .subscribe(new CompletableObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onComplete() {

                                    Context context = KeepAccountActivity.this;
                                    SharedPreferences sharedPreferences = context.getSharedPreferences(
                                            "PREFERENCE_APP",
                                            Context.MODE_PRIVATE
                                    );

                                    SharedPreferences.Editor editor = sharedPreferences.edit();

                                    // KEEP_ACCOUNT_DAYS rises by at most one per calendar day. For
                                    // example, three saves on the same day raise 4 to 5 only once.
                                    // It is never reset, so it counts days with a saved bill
                                    // rather than an unbroken run.
                                    String preDate = sharedPreferences.getString("LAST_KEEP_ACCOUNT_DATE", "");
                                    // The yyyy-MM-dd pattern makes string equality with the stored
                                    // value a same-day check in the device's local date.
                                    String curDate = LocalDate.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd"));
                                    int days = sharedPreferences.getInt("KEEP_ACCOUNT_DAYS", 0);

                                    if (!preDate.equals(curDate)) {
                                        editor.putString("LAST_KEEP_ACCOUNT_DATE", curDate);
                                        // The date and the count are written by two separate
                                        // synchronous commits, the date first.
                                        editor.commit();

                                        editor.putInt("KEEP_ACCOUNT_DAYS", (days + 1));
                                        editor.commit();
                                    }

                                    // RESULT_OK tells a caller that started this screen for a
                                    // result that a bill was saved.
                                    setResult(RESULT_OK);
                                    finish();
                                    CashbookApplication.soundManager.playSound(fromDetails ? "PAGE_OPEN" : "KEEP_ACCOUNT");
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Any error leaves the screen open with the entered amount, so
                                    // the user can try again.
                                    Toast.makeText(KeepAccountActivity.this, "保存失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            });

            remarkView.setOnClickListener(new DelegatingClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Past remarks are loaded for the selected category only, so a selected
                    // category is required here as well.
                    Single remarks = BillRepository
                            .getInstance(KeepAccountActivity.this)
                            .observeRemarks(selectedCategory.syncId);
                    Scheduler scheduler = Schedulers.computationScheduler;
                    // A null computation scheduler stops the call here with an explicit
                    // NullPointerException before any subscription is made.
                    if (scheduler == null) {
                        throw new NullPointerException("scheduler is null");
                    }
                    Single subscribed = remarks.subscribeOn(scheduler);
                    Scheduler mainScheduler = AndroidSchedulers.mainThread();
                    subscribed.observeOn(mainScheduler)
                            .subscribe(new SingleObserver() {
                                @Override
                                public void onSubscribe(Disposable d) {
                                    compositeDisposable.add(d);
                                }

                                @Override
                                public void onSuccess(Object o) {
                                    List<String> strings = (List<String>) o;
                                    strings = new ArrayList<>(new LinkedHashSet<>(strings)); //LinkedHashSet去重, 保持原有顺序
                                    // The dialog gets the amount currently shown, the current
                                    // remark (possibly null) and the de-duplicated suggestions.
                                    SmartRemarkDialog dialog = new SmartRemarkDialog(
                                            KeepAccountActivity.this,
                                            moneyView.getText().toString(),
                                            remark,
                                            strings.toArray(new String[0])
                                    );
                                    // The listener copies the dialog's text back into remark and
                                    // restyles remarkView once the dialog closes.
                                    dialog.setOnDismissListener(new RemarkDismissListener(
                                            KeepAccountActivity.this,
                                            dialog
                                    ));
                                    dialog.show();
                                }

                                @Override
                                public void onError(Throwable e) {
                                    // A failed lookup shows a toast and does not open the dialog.
                                    Toast.makeText(KeepAccountActivity.this, "备注加载失败", Toast.LENGTH_SHORT).show();
                                }
                            });
                }
            }));
        }
    }

    @Override
    public final void initView() {
        headLayout = findViewById(R.id.headLayout);
        tabLayout = findViewById(R.id.tab_layout);
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        layoutParams.bottomMargin = AppHelper.dpToPx(5.0f);
        headLayout.setLayoutParams(layoutParams);

        cancelView = findViewById(R.id.tv_cancel);
        viewPager = findViewById(R.id.view_pager);

        Intent intent = getIntent();
        if (intent != null) {
            fromDetails = "details".equals(intent.getStringExtra("from"));
            // Both lookups run before the fragments are built, because the "categoryId" argument
            // depends on them.
            categoryId = intent.getLongExtra("categoryId", -1);
            categoryType = intent.getIntExtra("categoryType", 0);
        }

        ArrayList<Fragment> fragments = new ArrayList<>();

        Fragment expensePage = new TypeCategoryFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("type", 0);
        // Only the page whose type matches categoryType receives categoryId. The other page gets
        // just its type.
        if (categoryType == 0) {
            bundle.putLong("categoryId", categoryId);
        }
        expensePage.setArguments(bundle);

        Fragment incomePage = new TypeCategoryFragment();
        bundle = new Bundle();
        bundle.putInt("type", 1);
        if (categoryType == 1) {
            bundle.putLong("categoryId", categoryId);
        }
        incomePage.setArguments(bundle);

        fragments.add(expensePage);
        fragments.add(incomePage);

        FragmentTabAdapter adapter = new FragmentTabAdapter(this, fragments);
        viewPager.setAdapter(adapter);

        // Tab titles come from TabTitleStrategy and follow the pager's page order: 0 is expense
        // and 1 is income.
        new TabLayoutMediator(tabLayout, viewPager, new TabTitleStrategy()).attach();

        if (fromDetails) {
            // getTabAt returns null for an index outside 0 and 1, so a categoryType other than
            // those would throw here.
            tabLayout.getTabAt(categoryType).select();

        } else {
            // The input panel views are looked up only in this branch, which is why they stay null
            // in details mode.
            inputView = findViewById(R.id.input_view);
            moneyView = inputView.findViewById(R.id.tv_money);
            remarkView = inputView.findViewById(R.id.tv_remark);
            calculatorView = inputView.findViewById(R.id.calculator_view);

            calculatorView.setActivity(this);

            SharedPreferences sharedPreferences = getSharedPreferences(
                    "PREFERENCE_APP",
                    Context.MODE_PRIVATE
            );

            // The stored default page falls back to 0 (expense) when unset, and it must be 0 or 1
            // for getTabAt to return a tab.
            int defaultKeepAccountPage = sharedPreferences.getInt("DEFAULT_KEEP_ACCOUNT", 0); //默认记账页面
            tabLayout.getTabAt(defaultKeepAccountPage).select();
        }
        CashbookApplication.soundManager.playSound(fromDetails ? "PAGE_OPEN" : "KEEP_ACCOUNT");
    }

    public final boolean isFromDetails() {
        return fromDetails;
    }

    @Override
    public final void onBackPressed() {
        // The exit sound plays after the default back handling, which finishes the activity.
        super.onBackPressed();
        CashbookApplication.soundManager.playSound(fromDetails ? "PAGE_OPEN" : "KEEP_ACCOUNT");
    }
}
