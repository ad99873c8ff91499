package app.repository;

import android.content.Context;

import androidx.annotation.NonNull;

import com.ixrovio.cashbook.data.AppDatabase;

import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryListFetch;
import app.bill.dao.CategoryUpdater;
import dbquery.QueryStatement;
import dbquery.RxQueries;
import flowable.FlowableQuery;

public final class CategoryRepository {
    public static volatile CategoryRepository instance;
    public final Context context;

    public CategoryRepository(@NonNull Context context) {
        this.context = context;
    }

    public final FlowableQuery observeCategories(int type) {
        CategoryDaoImpl dao = (CategoryDaoImpl) getDatabase();
        // Position -1 and soft-deleted rows are hidden, and results follow position order. Table
        // names in SQLite are case-insensitive, so T_CATEGORY is t_category.
        String sql = "SELECT * FROM T_CATEGORY WHERE type=? AND position !=-1 AND is_deleted = 0 ORDER BY position ASC";
        QueryStatement statement = QueryStatement.acquire(sql, 1);
        statement.bindLong(1, (long) type);
        return RxQueries.createFlowable(dao.database, new String[]{"T_CATEGORY"}, new CategoryListFetch(dao, statement));
    }

    /**
     * Reads the volatile field once into a local. Only the first caller's context is used.
     */
    public static CategoryRepository getInstance(Context context) {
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

    /**
     * Throws IllegalStateException when no database instance is available.
     */
    public final CategoryUpdater getDatabase() {
        AppDatabase database = AppDatabase.getInstance(this.context);
        if (database == null) {
            throw new IllegalStateException("数据库实例为空，请检查登录状态");
        }
        return database.getCategoryUpdater();
    }
}
