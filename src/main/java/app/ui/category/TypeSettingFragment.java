package app.ui.category;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.l_2;
import androidx.recyclerview.widget.o_2;

import app.adapter.ActiveCategoryAdapter;
import app.adapter.InactiveCategoryAdapter;

import app.util.AppHelper;

import com.ixrovio.cashbook.R;

import j5.c_2;

import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryListQuery;

import r4.Category;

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
     * Lists shared with the adapters. They are always refilled in place and never reassigned.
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
     * Becomes true only after the active list has been emitted. DragSortCallback saves only while
     * it is true.
     */
    public boolean loading = false;

    public TypeSettingFragment() {
    }

    @Override
    public final int getLayoutResId() {
        return R.layout.fragment_type_setting;
    }

    @Override
    public final void readArguments(Bundle bundle) {
        type = bundle.getInt("type");
    }

    @Override
    public final void loadData() {
        c_2 consumer = new ActiveListConsumer(this);
        SaveErrorConsumer errorConsumer = new SaveErrorConsumer(this);
        v5.a_2 subscriber = new v5.a_2<>(consumer, errorConsumer);
        CategoryRepository.getInstance(context)
                .observeCategories(type)
                .d(z5.a_2.b)
                .a(g5.a_2.a())
                .b(subscriber);
        disposables.b(subscriber);

        // 未启用的类别
        CategoryDaoImpl dao = (CategoryDaoImpl) CategoryRepository.getInstance(context).getCategoryDao();
        // Inactive categories are those of this type with position -1 that are not deleted. Bind
        // index 1 is the type.
        s0.j_2 query = s0.j_2.m("SELECT * FROM T_CATEGORY WHERE  type=? AND position =-1 AND is_deleted = 0", 1);
        query.r(1, type);

        c_2 ccc = new TypeListConsumer(this);

        AppHelper errorConsumer2 = new AppHelper();
        v5.a_2 inactiveSubscriber = new v5.a_2<>(ccc, errorConsumer2);
        s0.r_2.a(dao.database, new String[]{"T_CATEGORY"}, new CategoryListQuery(dao, query))
                .d(z5.a_2.b)
                .a(g5.a_2.a())
                .b(inactiveSubscriber);
        disposables.b(inactiveSubscriber);
    }

    @Override
    public final void setListeners() {
        // Requires the adapters created in initViews.
        activeAdapter.listener = new TypeSettingItemListener(this);
        inactiveAdapter.listener = new InactiveCategoryAdapter.OnCategoryAddListener() {};
    }

    @Override
    public final void initViews(View view) {
        // active category part
        activeRecyclerView = view.findViewById(R.id.recycler_view_active);
        inactiveRecyclerView = view.findViewById(R.id.recycler_view_inactive);

        // Active categories as a linear list.
        activeRecyclerView.setLayoutManager(new LinearLayoutManager(1));
        l_2 divider = new l_2(context);
        // The divider needs the drawable, so a missing resource fails at once.
        Drawable drawable = y.a_2.c_2.b(context, R.drawable.bg_item_divider);
        if (drawable == null) {
            throw new IllegalArgumentException("Drawable cannot be null.");
        }
        divider.a = drawable;
        // One divider instance is shared by both lists.
        activeRecyclerView.g(divider);
        inactiveRecyclerView.g(divider);

        DragSortCallback sortCallBack = new DragSortCallback(this);

        // Drag sorting is attached to the active list only.
        o_2 sortCall = new o_2 (sortCallBack);
        // 将拖动排序绑定到启用类别列表
        RecyclerView attachedView = sortCall.r;
        // If already attached to another view, first detach the decoration and listeners, end
        // pending recover animations, and drop the velocity tracker and gesture handling.
        if (attachedView != activeRecyclerView) {
            if (attachedView != null) {
                attachedView.Y(sortCall);
                RecyclerView oldView = sortCall.r;
                RecyclerView.q_2 touchListener = sortCall.z;
                oldView.p.remove(touchListener);
                if (oldView.q == touchListener) {
                    oldView.q = null;
                }
                ArrayList stateListeners = sortCall.r.B;
                if (stateListeners != null) {
                    stateListeners.remove(sortCall);
                }
                // Takes entry 0 once for each entry; the list is cleared afterwards in any case.
                int size = sortCall.p.size();
                while (--size >= 0) {
                    o_2.f_2 recoverAnimation = (o_2.f_2) sortCall.p.get(0);
                    sortCall.m_2.a(recoverAnimation.e);
                }
                sortCall.p.clear();
                sortCall.w = null;
                VelocityTracker tracker = sortCall.t;
                if (tracker != null) {
                    tracker.recycle();
                    sortCall.t = null;
                }
                o_2.e_2 gestureListener = sortCall.y;
                if (gestureListener != null) {
                    gestureListener.b = false;
                    sortCall.y = null;
                }
                if (sortCall.x != null) {
                    sortCall.x = null;
                }
            }
            // Reads the swipe escape velocities and touch slop for the new view, then registers
            // the decoration, the touch listener and the child-attach listener.
            sortCall.r = activeRecyclerView;
            if (activeRecyclerView != null) {
                Resources resources = activeRecyclerView.getResources();
                sortCall.f = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_velocity);
                sortCall.g = resources.getDimension(R.dimen.item_touch_helper_swipe_escape_max_velocity);
                sortCall.q = ViewConfiguration.get(sortCall.r.getContext()).getScaledTouchSlop();
                sortCall.r.g(sortCall);
                RecyclerView newView = sortCall.r;
                RecyclerView.q_2 touchListener = sortCall.z;
                newView.p.add(touchListener);
                RecyclerView listenerView = sortCall.r;
                if (listenerView.B == null) {
                    listenerView.B = new ArrayList<>();
                }
                listenerView.B.add(sortCall);
                sortCall.y = sortCall.new e_2();
                sortCall.x = new h0.d_2(sortCall.r.getContext(), sortCall.y);
            }
        }

        inactiveRecyclerView.setLayoutManager(new LinearLayoutManager(1));

        // Adapters are built on the shared lists after the touch helper is attached.
        activeAdapter = new ActiveCategoryAdapter(context, (activeList));
        activeRecyclerView.setAdapter(activeAdapter);

        inactiveAdapter = new InactiveCategoryAdapter(context, (inactiveList));
        inactiveRecyclerView.setAdapter(inactiveAdapter);
    }

    /**
     * Copies each Category field by field. Drag sorting writes position on the live items, so a
     * snapshot sharing objects would see no change. New Category fields must be added here.
     */
    public static ArrayList copyList(TypeSettingFragment fragment,List list){
        ArrayList copyList = new ArrayList<>();
        for (Object o : list) {
            Category cc = new Category();
            Category cc_o = (Category) o;
            cc.id = cc_o.id;
            cc.type = cc_o.type;
            cc.name = cc_o.name;
            cc.icon = cc_o.icon;
            cc.parentId = cc_o.parentId;
            cc.position = cc_o.position;
            cc.syncId = cc_o.syncId;
            cc.isDeleted = cc_o.isDeleted;
            cc.createTime = cc_o.createTime;
            cc.updateTime = cc_o.updateTime;
            copyList.add(cc);
        }
        return copyList;
    }
}
