/*
 * Handles a tap on the add icon of an inactive-category row. It looks up the category at the
 * holder's current position and builds a CategoryPositionTask from the repository's DAO with that
 * category's type and id. The task runs as a Completable on the io scheduler, and completion is
 * delivered on the main thread to a CategoryAddCallback that wraps the adapter's listener. Nothing
 * happens when the adapter has no listener.
 */
package app.adapter;

import android.view.View;

import base.BaseFragment;
import app.bill.dao.CategoryUpdater;
import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryPositionTask;
import com.ixrovio.cashbook.data.entity.Category;
import app.repository.CategoryRepository;
import app.ui.category.CategoryAddCallback;
import app.ui.category.InactiveItemListener;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Runs CategoryPositionTask for the tapped inactive category and reports to CategoryAddCallback on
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
        // getAdapterPosition returns -1 (RecyclerView.NO_POSITION) while the holder is not bound
        // to a position, for example during a removal animation. Indexing categories with it would
        // throw, so the tap is dropped.
        int position = holder.getAdapterPosition();
        if (position == -1) {
            return;
        }
        Category category = adapter.categories.get(position);
        InactiveCategoryAdapter.OnCategoryAddListener listener = adapter.listener;
        if (listener != null) {
            // Assumes the adapter's listener is an InactiveItemListener; others throw
            // ClassCastException.
            InactiveItemListener addListener = (InactiveItemListener) listener;
            BaseFragment fragment = addListener.owner;
            // The fragment's context is used only to obtain the repository singleton, whose DAO
            // the task will use.
            CategoryUpdater dao = CategoryRepository.getInstance(fragment.context).getDao();
            long id = category.id;
            int type = category.type;
            // CategoryPositionTask takes the concrete CategoryDaoImpl, so a different
            // CategoryUpdater returned by getDao would throw ClassCastException here.
            CategoryDaoImpl daoImpl = (CategoryDaoImpl) dao;
            CategoryPositionTask task = new CategoryPositionTask(daoImpl, type, id);
            // subscribeOn moves the task's call off the main thread, and observeOn below makes the
            // callback run on the main thread so it may touch views.
            Completable completable = Completable.fromCallable(task).subscribeOn(Schedulers.io());
            Scheduler mainThread = AndroidSchedulers.mainThread();
            completable.observeOn(mainThread).subscribe(new CategoryAddCallback(addListener));
        }
    }
}
