/*
 * Default methods that carry out category removal and batch update against the statements held by
 * CategoryDaoImpl; each casts this to CategoryDaoImpl, so any other implementor gets a
 * ClassCastException. removeCategory parks the row at position -1 and then shifts down the later
 * positions of the same type, while updateCategories marks every entity unsynced and writes them
 * all with one reused statement. Both stop on the main thread through assertNotMainThread.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.Iterator;
import java.util.List;

public interface CategoryUpdater {

    default void removeCategory(Category category) {
        // Id, position and type come from the passed object rather than the database, so the shift
        // below acts on the position the caller's object holds.
        long categoryId = category.id;
        // The default bodies run against CategoryDaoImpl's statements.
        CategoryDaoImpl dao = (CategoryDaoImpl) this;
        // Room's assertNotMainThread throws on the main thread unless the database allows
        // main-thread queries.
        dao.database.assertNotMainThread();
        SupportSQLiteStatement resetStatement = dao.resetPositionStatement.acquire();
        resetStatement.bindLong(1, categoryId);
        dao.database.beginTransaction();
        try {
            resetStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.resetPositionStatement.release(resetStatement);
        }

        // Example: removing position 2 of type 0 among positions 0 to 4 leaves the removed row at
        // -1 and moves the rows at 3 and 4 to 2 and 3.
        int pos = category.position;
        int type = category.type;
        dao.database.assertNotMainThread();
        SupportSQLiteStatement shiftStatement = dao.shiftPositionStatement.acquire();
        // Parameter 1 is the exclusive lower bound of positions to shift, parameter 2 the type.
        shiftStatement.bindLong(1, pos);
        shiftStatement.bindLong(2, type);
        dao.database.beginTransaction();
        try {
            shiftStatement.executeUpdateDelete();
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
            dao.shiftPositionStatement.release(shiftStatement);
        }
    }

    default void updateCategories(List<Category> categories) {
        // Reset the sync status and bump the version before writing.
        for (Category category : categories) {
            // The fields change on the caller's objects before the write and stay changed even if
            // the transaction rolls back.
            category.syncStatus = 0;
            category.syncVersion++;
        }
        CategoryDaoImpl dao = (CategoryDaoImpl) this;
        dao.database.assertNotMainThread();
        dao.database.beginTransaction();
        try {
            CategoryUpdateAdapter adapter = dao.updateAdapter;
            // One statement is acquired for the whole list and rebound for each element; it is
            // released in the inner finally before the transaction ends.
            SupportSQLiteStatement statement = adapter.acquire();
            try {
                Iterator<Category> iterator = categories.iterator();
                // An empty list runs no statement and commits an empty transaction.
                while (iterator.hasNext()) {
                    adapter.bind(statement, iterator.next());
                    statement.executeUpdateDelete();
                }
            } finally {
                adapter.release(statement);
            }
            // Reached only if every element executed; an exception from any of them skips it, so
            // endTransaction rolls back the whole batch.
            dao.database.setTransactionSuccessful();
        } finally {
            dao.database.endTransaction();
        }
    }
}
