/*
 * Lets the user add a new category or edit an existing one, with the intent extra "type" choosing
 * expense (0) or income (any other value) and an optional "data" parcel switching to edit mode.
 * initView builds the icon list, whose listener keeps iconName and the preview image in step.
 * initData fills the title, preview, name field and adapter selection, and it reads views and the
 * adapter made in initView, so it needs initView to have run first. On Finish the trimmed name is
 * checked, then an insert or rename task runs on the computation scheduler and reports back on the
 * main thread, closing the screen on success.
 */
package com.ixrovio.cashbook.ui.activity.keepaccount;

import android.content.Intent;
import android.database.sqlite.SQLiteConstraintException;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.UUID;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ixrovio.cashbook.R;

import app.adapter.IconCategoryAdapter;
import base.BaseActivity;
import io.reactivex.Completable;
import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import app.bill.dao.CategoryUpdater;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryInsertTask;
import app.bill.dao.CategoryRenameTask;
import app.adapter.ItemSpacingDecoration;
import com.ixrovio.cashbook.data.entity.Category;
import app.util.AppHelper;
import app.model.CategoryParcel;
import app.model.IconGroup;
import app.repository.CategoryRepository;
import concurrent.schedulers.Schedulers;
import user.UserStatusManager;
import app.util.DateHelper;

public class AddOrUpdateCategoryActivity extends BaseActivity {

    public static final int ADDRESS_NONE = 0;

    /**
     * Icon resource name that is saved with the category. It keeps this default when adding
     * without picking an icon, is replaced by the parcel's resName in edit mode, and is updated by
     * the adapter listener on each pick.
     */
    public String iconName = "ic_type_entertainment_0";

    /**
     * Read from the "type" extra and defaulting to 0 when absent. It picks the title text and is
     * stored as the type of a newly added category.
     */
    public int categoryType;

    /**
     * A null value means add mode, and a non-null value means edit mode. The Finish handler
     * branches on this field.
     */
    public CategoryParcel category;

    public FrameLayout backButton;
    public TextView finishButton;
    public TextView titleView;
    public ImageView iconView;
    public EditText nameEdit;
    public RecyclerView recyclerView;
    public IconCategoryAdapter iconAdapter;
    public View headLayout;

    @Override
    public final int getLayoutId() {
        return R.layout.activity_add_category;
    }

    @Override
    public final void initData() {

        Intent intent = getIntent();
        // The intent is checked for null, so without one both fields keep their defaults and the
        // screen opens in add mode for type 0.
        if (intent != null) {
            categoryType = intent.getIntExtra("type", 0);
            category = intent.getParcelableExtra("data");
        }

        if (category != null) {
            iconName = category.resName;
            titleView.setText(categoryType == 0 ? "编辑支出类别" : "编辑收入类别");
            iconView.setImageResource(DateHelper.getDrawableId(this, category.resName));
            nameEdit.setText(category.name);

            //icon选中处理
            IconCategoryAdapter adapter = iconAdapter;
            // This local copy shadows the field for the search below.
            CategoryParcel category = this.category;
            // The search scans every group for the category's icon name. break leaves only the
            // inner loop, so if a later group also holds that name, its indices overwrite the
            // earlier match. If no group matches, selectedIndex and selectedChild keep whatever
            // the adapter already held.
            for (int i = 0; i < adapter.groups.size(); i++) {
                IconGroup group = (IconGroup) adapter.groups.get(i);
                for (int j = 0; j < group.icons.size(); j++) {
                    if (group.icons.get(j).equals(category.resName)) {
                        adapter.selectedIndex = i;
                        adapter.selectedChild = j;
                        break;
                    }
                }
            }
            // A full redraw is needed because the selection fields were changed directly rather
            // than through item updates.
            adapter.notifyDataSetChanged();

        } else {
            titleView.setText(categoryType == 0 ? "添加支出类别" : "添加收入类别");
        }
    }

    @Override
    public final void initListener() {
        backButton.setOnClickListener(view -> finish());
        finishButton.setOnClickListener(view -> {

            // The name is trimmed, so input made only of whitespace counts as empty and is
            // rejected before any database work.
            String nameContent = nameEdit.getText().toString().trim();
            if (nameContent.isEmpty()) {
                Toast.makeText(this, "请输入类别名称", Toast.LENGTH_SHORT).show();
                return;
            }

            Category newCategory = new Category();

            Completable completable;
            CompletableObserver observer;
            if (category == null) { // add action
                newCategory.type = categoryType;
                newCategory.name = nameContent;
                newCategory.resName = iconName;
                // serverId is set here but is not among the values handed to CategoryInsertTask
                // below.
                newCategory.serverId = UserStatusManager.getInstance(this).getUserId();

                CategoryUpdater dao = CategoryRepository.getInstance(this).getDao();
                // The cast assumes the repository's DAO is a CategoryDaoImpl; any other
                // CategoryUpdater would throw ClassCastException here.
                CategoryInsertTask task = new CategoryInsertTask((CategoryDaoImpl) dao,
                        newCategory.type, newCategory.name, newCategory.resName, UUID.randomUUID().toString());
                // The insert runs on the computation scheduler and its result comes back on the
                // main thread, so finish() and the toast run on the UI thread.
                Completable subscribed = Completable.fromCallable(task).subscribeOn(Schedulers.computationScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                completable = subscribed.observeOn(mainScheduler);
                observer = new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The subscription is added to the inherited compositeDisposable alongside
                        // the activity's other subscriptions.
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Only a constraint violation, such as a duplicate name, produces a
                        // message. Any other error leaves the screen open silently.
                        if (e instanceof SQLiteConstraintException) {
                            Toast.makeText(AddOrUpdateCategoryActivity.this, "名称已存在,请更换", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
            } else { // edit action
                // Only id, name and icon are sent for an edit, so the category's type is not
                // changed by a rename.
                newCategory.id = category.id;
                newCategory.name = nameContent;
                newCategory.resName = iconName;

                CategoryUpdater dao = CategoryRepository.getInstance(this).getDao();
                CategoryRenameTask task = new CategoryRenameTask((CategoryDaoImpl) dao,
                        newCategory.name, newCategory.resName, newCategory.id);
                Completable subscribed = Completable.fromCallable(task).subscribeOn(Schedulers.computationScheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                completable = subscribed.observeOn(mainScheduler);
                observer = new CompletableObserver() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        compositeDisposable.add(d);
                    }

                    @Override
                    public void onComplete() {
                        finish();
                    }

                    // A failed rename leaves the screen open; a taken name is reported as on adding.
                    @Override
                    public void onError(Throwable e) {
                        if (e instanceof SQLiteConstraintException) {
                            Toast.makeText(AddOrUpdateCategoryActivity.this, "名称已存在,请更换", Toast.LENGTH_SHORT).show();
                        }
                    }
                };
            }
            // Nothing runs until this subscribe call, which starts whichever task the branch above
            // built.
            completable.subscribe(observer);
        });
    }

    @Override
    public final void initView() {
        backButton = findViewById(R.id.fl_back);

        headLayout = findViewById(R.id.headLayout);
        // The cast requires the header's parent to give it MarginLayoutParams. The top margin
        // equal to the status bar height pushes the header below the status bar.
        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) headLayout.getLayoutParams();
        layoutParams.topMargin = AppHelper.getStatusBarHeight(this);
        headLayout.setLayoutParams(layoutParams);

        titleView = findViewById(R.id.tv_title);
        finishButton = findViewById(R.id.tv_finish);
        iconView = findViewById(R.id.icon);
        nameEdit = findViewById(R.id.et_name);
        recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new ItemSpacingDecoration(AppHelper.dpToPx(12.0f)));
        iconAdapter = new IconCategoryAdapter(this);
        // The listener receives both the resource name, which is kept for saving, and the drawable
        // id, which is used for the preview.
        iconAdapter.listener = (resName, iconRes) -> {
            iconName = resName;
            iconView.setImageResource(iconRes);
        };
        recyclerView.setAdapter(iconAdapter);
    }
}
