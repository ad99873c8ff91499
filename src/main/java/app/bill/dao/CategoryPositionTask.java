/*
 * When called, binds type and id to the shared move-to-end statement, runs it in its own
 * transaction and returns null, releasing the statement afterwards.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CategoryPositionTask implements Callable {
    public final CategoryDaoImpl dao;
    public final long id;
    public final int type;

    public CategoryPositionTask(CategoryDaoImpl dao, int type, long id) {
        this.dao = dao;
        this.type = type;
        this.id = id;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement sqliteStmt = this.dao.moveToEndStatement.acquire();
        // Parameter 1 feeds the MAX(position) subquery and parameter 2 selects the row, so a type
        // other than the row's own places it after that other type's last position.
        sqliteStmt.bindLong(1, this.type);
        sqliteStmt.bindLong(2, this.id);
        this.dao.database.beginTransaction();
        try {
            sqliteStmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            // endTransaction runs before release, and both run even if the update throws.
            this.dao.database.endTransaction();
            this.dao.moveToEndStatement.release(sqliteStmt);
        }
    }
}
