/*
 * Shows a type's categories split into an active list that can be reordered by dragging and an
 * inactive list. loadData subscribes twice: the repository's category stream feeds
 * ActiveListConsumer, and a Room flowable over T_CATEGORY rows with position -1 that are not
 * deleted feeds InactiveListConsumer. The drag callback, the list consumers and the delete
 * callbacks all work through this fragment's public fields: activeList and originalList, the
 * needSave, activeLoaded and saving flags, and the disposables. copyList gives the field-by-field
 * copies that keep originalList apart from activeList.
 */
package app.ui.category;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.ActiveCategoryAdapter;
import app.adapter.InactiveCategoryAdapter;

import app.util.AppHelper;

import com.ixrovio.cashbook.R;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryListQuery;

import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.ixrovio.cashbook.data.entity.Category;

import app.repository.CategoryRepository;

import base.BaseFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/*
 * This class is used to show the type's setting page
 */
public class TypeSettingFragment extends BaseFragment {

    public static final int DEFAULT_INDEX = 0;

    public int type;

    public RecyclerView activeRecyclerView;
    public ActiveCategoryAdapter activeAdapter;
    /**
     * Holds the rows in display order; dragging reorders this list, and the active adapter shows
     * it.
     */
    public ArrayList activeList = new ArrayList<>();
    public RecyclerView inactiveRecyclerView;
    public InactiveCategoryAdapter inactiveAdapter;
    public ArrayList inactiveList = new ArrayList<>();

    // 原始排序后的数据，用于按需更新
    public List<Category> originalList = new ArrayList<>();
    // 表示是否发生过拖动，需要可以保存
    public boolean needSave = false;
    // 保存临时标记
    public AtomicBoolean saving = new AtomicBoolean(false);

    /**
     * Set by ActiveListConsumer on each result and cleared by ActiveListErrorConsumer; drops are
     * not saved while it is false.
     */
    public boolean activeLoaded = false;

    public TypeSettingFragment() {
    }

    @Override
    public final int getLayoutId() {
        return R.layout.fragment_type_setting;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        type = bundle.getInt("type");
    }

    @Override
    public final void loadData() {
        Consumer activeConsumer = new ActiveListConsumer(this);
        ActiveListErrorConsumer activeErrorConsumer = new ActiveListErrorConsumer(this);
        Disposable subscriber = CategoryRepository.getInstance(context)
                .observeCategories(type)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(activeConsumer, activeErrorConsumer);
        disposables.add(subscriber);

        // 未启用的类别
        CategoryDaoImpl dao = (CategoryDaoImpl) CategoryRepository.getInstance(context).getDao();
        // Position -1 marks an inactive row. The 1 is the number of bind arguments, and bindLong
        // fills that single argument with type.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM T_CATEGORY WHERE  type=? AND position =-1 AND is_deleted = 0", 1);
        query.bindLong(1, type);

        Consumer inactiveConsumer = new InactiveListConsumer(this);

        AppHelper inactiveErrorConsumer = new AppHelper();
        // RxRoom.createFlowable runs CategoryListQuery again whenever Room reports a write to
        // T_CATEGORY, so this list follows the table.
        Disposable inactiveSubscriber = RxRoom.createFlowable(dao.database, new String[]{"T_CATEGORY"}, new CategoryListQuery(dao, query))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(inactiveConsumer, inactiveErrorConsumer);
        disposables.add(inactiveSubscriber);
    }

    @Override
    public final void bindListeners() {
        // Both adapters must already exist, so initViews has to run before this.
        activeAdapter.listener = new TypeSettingItemListener(this);
        inactiveAdapter.listener = new InactiveItemListener(this);
    }

    @Override
    public final void initViews(View view) {
        // active category part
        activeRecyclerView = view.findViewById(R.id.recycler_view_active);
        inactiveRecyclerView = view.findViewById(R.id.recycler_view_inactive);

        activeRecyclerView.setLayoutManager(new LinearLayoutManager(context));
        DividerItemDecoration divider = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.bg_item_divider);
        // Fails at once if the divider drawable cannot be loaded.
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider.setDrawable(drawable);
        activeRecyclerView.addItemDecoration(divider);
        // Both lists share one divider instance.
        inactiveRecyclerView.addItemDecoration(divider);

        DragSortCallback dragSortCallback = new DragSortCallback(this);

        ItemTouchHelper touchHelper = new ItemTouchHelper(dragSortCallback);
        // 将拖动排序绑定到启用类别列表
        touchHelper.attachToRecyclerView(activeRecyclerView);

        inactiveRecyclerView.setLayoutManager(new LinearLayoutManager(context));

        // The adapters wrap activeList and inactiveList, which the consumers refill in place.
        activeAdapter = new ActiveCategoryAdapter(context, activeList);
        activeRecyclerView.setAdapter(activeAdapter);

        inactiveAdapter = new InactiveCategoryAdapter(context, inactiveList);
        inactiveRecyclerView.setAdapter(inactiveAdapter);
    }

    /**
     * Builds new Category objects field by field, so renumbering positions in activeList leaves
     * the copy intact. For example, after a drop sets activeList positions to 0..n-1, originalList
     * still holds the loaded positions for comparison.
     */
    public static ArrayList copyList(TypeSettingFragment fragment,List list){
        ArrayList copyList = new ArrayList<>();
        for (Object o : list) {
            Category copy = new Category();
            Category original = (Category) o;
            copy.id = original.id;
            copy.type = original.type;
            copy.name = original.name;
            copy.resName = original.resName;
            copy.isDefault = original.isDefault;
            copy.position = original.position;
            copy.serverId = original.serverId;
            copy.syncId = original.syncId;
            copy.syncStatus = original.syncStatus;
            copy.syncVersion = original.syncVersion;
            copy.isDeleted = original.isDeleted;
            copyList.add(copy);
        }
        return copyList;
    }
}
