/*
 * Renames one category when called: binds name, resName and id to the shared rename statement in
 * placeholder order, runs it inside a transaction and returns null. The statement goes back to the
 * shared slot in the finally block.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CategoryRenameTask implements Callable {
    public final CategoryDaoImpl dao;
    public final long id;
    public final String name;
    public final String resName;

    public CategoryRenameTask(CategoryDaoImpl dao, String name, String resName, long id) {
        this.dao = dao;
        this.name = name;
        this.resName = resName;
        this.id = id;
    }

    @Override
    public final Object call() {
        SupportSQLiteStatement sqliteStmt = this.dao.renameStatement.acquire();
        String name = this.name;
        // Null binds as SQL NULL, so passing null clears the stored name instead of leaving it
        // unchanged; resName follows the same rule.
        if (name == null) {
            sqliteStmt.bindNull(1);
        } else {
            sqliteStmt.bindString(1, name);
        }
        String resName = this.resName;
        if (resName == null) {
            sqliteStmt.bindNull(2);
        } else {
            sqliteStmt.bindString(2, resName);
        }
        sqliteStmt.bindLong(3, this.id);
        this.dao.database.beginTransaction();
        try {
            // The affected row count is dropped, so renaming an id that has no row raises no
            // error.
            sqliteStmt.executeUpdateDelete();
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            this.dao.database.endTransaction();
            this.dao.renameStatement.release(sqliteStmt);
        }
    }
}
