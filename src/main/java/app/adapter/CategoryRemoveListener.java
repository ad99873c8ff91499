/*
 * Handles a tap on a category row's remove button. Built-in categories are removed at once by a
 * CategoryRemoveTask on the IO scheduler, and DeleteCallback hears about completion on the main
 * thread. For custom categories, the number of undeleted bills linked by sync id is counted on the
 * IO scheduler first. DeleteOptionHandler then receives that count together with the category on
 * the main thread.
 */
package app.adapter;

import android.view.View;

import app.bill.dao.BillDao;
import app.bill.dao.FirstIntQuery;
import com.ixrovio.cashbook.data.entity.Category;
import app.repository.BillRepository;
import app.repository.CategoryRepository;
import app.repository.CategoryRemoveTask;
import app.ui.category.DeleteCallback;
import app.ui.category.DeleteOptionHandler;
import app.ui.category.TypeSettingItemListener;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;
import io.reactivex.Completable;
import io.reactivex.Scheduler;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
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
        int position = holder.getAdapterPosition();
        // Guards against a holder that has no adapter position, which would make items.get throw.
        if (position == -1) {
            return;
        }

        // 获取对应的item
        Category item = adapter.items.get(position);
        // 通知删除表的表项
        ActiveCategoryAdapter.ActionListener listener = adapter.listener;
        if (listener != null) {
            TypeSettingItemListener itemListener = (TypeSettingItemListener) listener;
            // Built-in categories go straight to CategoryRemoveTask with 1. Custom ones first count
            // their bills, and DeleteOptionHandler receives that count together with the item.
            if (item.isDefault) {
                BaseFragment fragment = itemListener.owner;
                CategoryRepository categoryRepository = CategoryRepository.getInstance(fragment.context);
                CategoryRemoveTask runnable = new CategoryRemoveTask(categoryRepository, item, 1);
                // The removal runs off the main thread. Only the completion signal returns to the
                // main thread.
                Completable completable = Completable.fromRunnable(runnable).subscribeOn(Schedulers.io());
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                completable.observeOn(mainScheduler).subscribe(new DeleteCallback(itemListener));
            } else {
                BaseFragment fragment = itemListener.owner;
                BillRepository repository = BillRepository.getInstance(fragment.context);
                String categorySyncId = item.syncId;
                BillDao dao = (BillDao) repository.getDao();
                // The query counts bills whose category_sync_id equals the category's sync_id and
                // whose is_deleted is 0, so bills already marked deleted are left out. The 1
                // reserves a single argument slot.
                RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM t_bill b JOIN t_category c ON  b.category_sync_id = c.sync_id WHERE c.sync_id = ? AND b.is_deleted = 0", 1);
                if (categorySyncId == null) {
                    // Under SQL rules a NULL sync id compares equal to nothing, so the count comes
                    // out as 0 for such a category.
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, categorySyncId);
                }

                FirstIntQuery query = new FirstIntQuery(dao, statement);
                Single single = RxRoom.createSingle(query);
                Scheduler scheduler = Schedulers.io();
                if (scheduler == null) {
                    throw new NullPointerException("scheduler is null");
                }
                Single subscribed = single.subscribeOn(scheduler);
                Scheduler mainScheduler = AndroidSchedulers.mainThread();
                // The count is produced on an IO thread and handed to DeleteOptionHandler on the
                // main thread along with the category, which the handler needs for the actual
                // removal.
                subscribed.observeOn(mainScheduler).subscribe(new DeleteOptionHandler(itemListener, item));
            }
        }
    }
}
