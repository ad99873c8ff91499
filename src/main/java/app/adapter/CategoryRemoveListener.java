package app.adapter;

import android.view.View;

import app.bill.dao.BillDao;
import app.bill.dao.FirstIntQuery;
import app.entity.Category;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.repository.ItemRunnable;
import app.ui.category.DeleteCallback;
import app.ui.category.DeleteOptionHandler;
import app.ui.category.TypeSettingFragment;
import base.BaseFragment;

/**
 * 分类删除
 */
public final class CategoryRemoveListener implements View.OnClickListener {

    public final ActiveCategoryAdapter adapter;
    public final ActiveCategoryAdapter.ActiveCategoryViewHolder holder;

    public CategoryRemoveListener(ActiveCategoryAdapter adapter, ActiveCategoryAdapter.ActiveCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        int position = holder.c();
        // -1 is RecyclerView.NO_POSITION; indexing items with it would throw.
        if (position == -1) {
            return;
        }

        // 获取对应的item
        Category item = adapter.items.get(position);
        // 通知删除表的表项
        ActiveCategoryAdapter.ActionListener listener = adapter.listener;
        if (listener != null) {
            // Any other ActionListener implementation throws ClassCastException here.
            TypeSettingFragment.TypeSettingItemListener l = (TypeSettingFragment.TypeSettingItemListener) listener;
            // Built-in categories go straight to ItemRunnable with 1. Custom ones first count
            // their bills, and DeleteOptionHandler receives that count together with the item.
            if (item.builtIn) {
                BaseFragment activity = l.fragment;
                int i = TypeSettingFragment.DEFAULT_INDEX;
                CategoryRepository categoryRepository = CategoryRepository.getInstance(activity.context);
                ItemRunnable runnable = new ItemRunnable(categoryRepository, item, 1);
                o5.d_2 observable = new o5.a_2(runnable).c(z5.a_2.b);
                g5.b_2 mainScheduler = g5.a_2.a();
                new o5.c_2(observable, mainScheduler).a(new DeleteCallback(l));
            } else {
                BaseFragment activity = l.fragment;
                int i = TypeSettingFragment.DEFAULT_INDEX;
                BillRepository instance = BillRepository.getInstance(activity.context);
                String category_sync_id = item.syncId;
                BillDao database = (BillDao) instance.getDatabase();
                // Counts only bills not flagged deleted that reference this category's sync id.
                // The trailing 1 is the count of ? placeholders, and both binding calls below
                // target parameter 1.
                s0.j_2 acquire = s0.j_2.m("SELECT COUNT(*) FROM t_bill b JOIN t_category c ON  b.category_sync_id = c.sync_id WHERE c.sync_id = ? AND b.is_deleted = 0", 1);
                if (category_sync_id == null) {
                    acquire.w(1);
                } else {
                    acquire.x(category_sync_id, 1);
                }

                FirstIntQuery query = new FirstIntQuery(database, acquire);
                Object nothing = s0.r_2.a;
                s0.q_2 callable = new s0.q_2(query);
                s5.a_2 single = new s5.a_2<>(callable);
                f5.m scheduler = z5.a_2.b;
                // Fails before any part of the chain is built, so nothing is subscribed.
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                s5.c_2 subscribeOn = new s5.c_2<>(single, scheduler);
                g5.b_2 mainScheduler = g5.a_2.a();
                new s5.b_2<>(subscribeOn, mainScheduler).a(new DeleteOptionHandler(l, item));
            }
        }
    }
}
