package app.adapter;

import android.view.View;

import base.BaseFragment;
import app.bill.dao.CategoryDao;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryPositionTask;
import app.entity.Category;
import app.repository.CategoryRepository;
import app.ui.category.ItemDeleteCallback;
import app.ui.category.TypeSettingFragment;

/**
 * Runs CategoryPositionTask for the tapped inactive category and reports to ItemDeleteCallback on
 * the main thread.
 */
public final class AddCategoryClickListener implements View.OnClickListener {

    public final InactiveCategoryAdapter.InactiveCategoryViewHolder holder;
    public final InactiveCategoryAdapter adapter;

    public AddCategoryClickListener(InactiveCategoryAdapter adapter, InactiveCategoryAdapter.InactiveCategoryViewHolder holder) {
        this.adapter = adapter;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        int position = holder.c();
        // A result of -1 ends the click without any action.
        if (position == -1) {
            return;
        }
        // The category is read when clicked, not when bound, so a reused holder targets its
        // current row.
        Category category = adapter.categories.get(position);
        InactiveCategoryAdapter.OnCategoryAddListener listener = adapter.listener;
        if (listener != null) {
            // Assumes the adapter's listener is a TypeSettingFragment.CategoryAddListener; others
            // throw ClassCastException.
            TypeSettingFragment.CategoryAddListener addListener = (TypeSettingFragment.CategoryAddListener) listener;
            BaseFragment fragment = addListener.this$0;
            CategoryDao dao = CategoryRepository.getInstance(fragment.context).getCategoryDao();
            long id = category.id;
            int type = category.type;
            CategoryDaoImpl daoImpl = (CategoryDaoImpl) dao;
            CategoryPositionTask task = new CategoryPositionTask(daoImpl, type, id);
            // The task runs on a background scheduler; only the callback comes back to the main
            // thread.
            o5.d_2 completable = new o5.b_2(task).c(z5.a_2.b);
            g5.b_2 mainThread = g5.a_2.a();
            new o5.c_2(completable, mainThread).a(new ItemDeleteCallback(addListener));
        }
    }
}
