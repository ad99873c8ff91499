/*
 * Reads the categories of one type from Room as an RxJava Flowable and exposes the DAO used for
 * category writes. getDao resolves AppDatabase from the stored Context on every call and throws
 * IllegalStateException when there is none; observeCategories and the runnables in this package
 * all reach the database through it.
 */
package app.repository;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.room.RoomSQLiteQuery;
import androidx.room.RxRoom;

import com.ixrovio.cashbook.data.AppDatabase;
import com.ixrovio.cashbook.data.entity.Category;

import io.reactivex.Flowable;

import java.util.List;

import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryListFetch;
import app.bill.dao.CategoryUpdater;

public final class CategoryRepository {
    public static volatile CategoryRepository instance;
    public final Context context;

    public CategoryRepository(@NonNull Context context) {
        this.context = context;
    }

    public final Flowable<List<Category>> observeCategories(int type) {
        CategoryDaoImpl dao = (CategoryDaoImpl) getDao();
        // Rows at position -1 and soft-deleted rows are left out, and the rest come in position
        // order, e.g. positions 2, 0, 1 are emitted as 0, 1, 2.
        String sql = "SELECT * FROM T_CATEGORY WHERE type=? AND position !=-1 AND is_deleted = 0 ORDER BY position ASC";
        RoomSQLiteQuery statement = RoomSQLiteQuery.acquire(sql, 1);
        statement.bindLong(1, type);
        // The Flowable re-runs the query and emits a new list whenever T_CATEGORY is invalidated.
        return RxRoom.createFlowable(dao.database, new String[]{"T_CATEGORY"}, new CategoryListFetch(dao, statement));
    }

    public static CategoryRepository getInstance(Context context) {
        // The volatile field is read once into a local, so once the instance exists the fast path
        // costs a single volatile read.
        CategoryRepository result = instance;
        if (result == null) {
            synchronized (CategoryRepository.class) {
                if (instance == null) {
                    instance = new CategoryRepository(context);
                }
                result = instance;
            }
        }
        return result;
    }

    public final CategoryUpdater getDao() {
        AppDatabase database = AppDatabase.getInstance(this.context);
        if (database == null) {
            throw new IllegalStateException("数据库实例为空，请检查登录状态");
        }
        return database.getCategoryUpdater();
    }
}
