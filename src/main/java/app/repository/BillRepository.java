/*
 * Serves bill queries and updates from a Room database reached through AppDatabase. Each query
 * takes the DAO from getDao, binds one argument into a RoomSQLiteQuery and wraps it either in
 * LiveData, which re-runs when t_bill or t_category change, or in an RxJava Single. updateBill
 * packs the bill's fields into an UpdateBillCall and defers it in a Completable, so nothing is
 * written until that Completable is subscribed.
 */
package app.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LiveData;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.ixrovio.cashbook.data.AppDatabase;
import com.ixrovio.cashbook.data.entity.Bill;
import com.ixrovio.cashbook.data.model.BillRecord;

import io.reactivex.Completable;
import io.reactivex.Single;

import java.util.HashMap;
import java.util.List;

import app.bill.dao.BillDao;
import app.bill.dao.BillsWithCategoryQueryA;
import app.bill.dao.CategoryDao;
import app.bill.dao.SyncIdListQuery;
import app.bill.dao.UpdateBillCall;

public final class BillRepository {
    public static volatile BillRepository instance;
    public Object context;

    public BillRepository(@NonNull Object context) {
        this.context = context;
    }

    public final LiveData<List<BillRecord>> observeBillsByCategory(@Nullable String categorySyncId) {
        BillDao dao = (BillDao) getDao();
        // A null id binds SQL NULL, and a comparison with NULL never matches, so that case yields
        // an empty list rather than the bills without a category.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_bill WHERE is_deleted = 0 AND category_sync_id = ? ORDER BY timestamp",
                1);
        if (categorySyncId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, categorySyncId);
        }
        // Listing both tables makes a change to either one re-run the query while the LiveData is
        // observed.
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"t_category", "t_bill"}, new BillsWithCategoryQueryA(dao, statement));
    }

    public final LiveData<List<BillRecord>> observeBillsByType(int type) {
        BillDao dao = (BillDao) getDao();
        // EXISTS rather than a join keeps each bill in the result at most once, even if several
        // category rows share a sync_id.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT * FROM t_bill WHERE is_deleted = 0 AND EXISTS (SELECT 1 FROM t_category c WHERE c.sync_id = category_sync_id AND c.type = ?) ORDER BY timestamp",
                1);
        statement.bindLong(1, type);
        return dao.database.getInvalidationTracker().createLiveData(new String[]{"t_category", "t_bill"}, new BillsWithCategoryQueryA(dao, statement));
    }

    public final CategoryDao getDao() {
        // The database is resolved on every call rather than cached; a null database raises
        // IllegalStateException.
        AppDatabase instance = AppDatabase.getInstance((Context) this.context);
        if (instance == null) {
            throw new IllegalStateException("数据库实例为空，请检查登录状态");
        }
        return instance.getBillDao();
    }

    public final Single<List<String>> observeRemarks(String categorySyncId) {
        BillDao dao = (BillDao) getDao();
        // Bills with a NULL remark also drop out, because a != comparison against NULL is not
        // true.
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire("SELECT b.remark FROM t_bill b JOIN t_category c ON  b.category_sync_id = c.sync_id WHERE c.sync_id = ? AND b.remark != c.name AND b.is_deleted = 0",
                1);
        if (categorySyncId == null) {
            statement.bindNull(1);
        } else {
            statement.bindString(1, categorySyncId);
        }
        SyncIdListQuery query = new SyncIdListQuery(dao, statement);
        return RxRoom.createSingle(query);
    }

    public final Completable updateBill(Bill bill) {
        CategoryDao categoryDao = getDao();
        String syncId = bill.syncId;
        String categorySyncId  = bill.categorySyncId;
        double money = bill.money;
        String remark = bill.remark;
        long timestamp = bill.timestamp;
        BillDao dao = (BillDao) categoryDao;
        // The argument order differs from the bill's field order and must match UpdateBillCall's
        // constructor.
        UpdateBillCall call = new UpdateBillCall(money, timestamp, dao, categorySyncId, remark, syncId);
        // Each subscription runs the update again.
        return Completable.fromCallable(call);
    }

    public static BillRepository getInstance(Context context) {
        // Double-checked locking over the volatile field; the Context from the first call is kept,
        // and later callers' contexts are ignored.
        if (instance == null) {
            synchronized (BillRepository.class) {
                if (instance == null) {
                    instance = new BillRepository(context);
                }
            }
        }
        return instance;
    }

    public BillRepository() {
        this.context = new HashMap<>();
    }
}
