/*
 * Inserts one category when called: it binds the five placeholders of the shared insert statement,
 * runs the insert in a transaction and returns null. Position and sync_version come from the SQL
 * subqueries, not from this object.
 */
package app.bill.dao;

import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.concurrent.Callable;

public final class CategoryInsertTask implements Callable {
    public final CategoryDaoImpl dao;
    public final String name;
    public final String resName;
    public final String syncId;
    public final int type;

    public CategoryInsertTask(CategoryDaoImpl dao, int type, String name, String resName, String syncId) {
        this.dao = dao;
        this.type = type;
        this.name = name;
        this.resName = resName;
        this.syncId = syncId;
    }

    @Override
    public final Object call() {
        // The acquired statement goes back through release in the finally block, even when the
        // insert throws.
        SupportSQLiteStatement sqliteStmt = this.dao.insertStatement.acquire();
        // The type fills parameter 1 for the type column and parameter 4 for the MAX(position)
        // subquery, so the new row lands after the highest position of that same type.
        sqliteStmt.bindLong(1, this.type);
        String name = this.name;
        if (name == null) {
            // A null name is stored as SQL NULL rather than throwing; resName and syncId below
            // follow the same rule.
            sqliteStmt.bindNull(2);
        } else {
            sqliteStmt.bindString(2, name);
        }
        String resName = this.resName;
        if (resName == null) {
            sqliteStmt.bindNull(3);
        } else {
            sqliteStmt.bindString(3, resName);
        }
        // The type is bound again for the position subquery.
        sqliteStmt.bindLong(4, this.type);
        // syncId fills parameter 5, which the SQL writes to the sync_id column.
        String syncId = this.syncId;
        if (syncId == null) {
            sqliteStmt.bindNull(5);
        } else {
            sqliteStmt.bindString(5, syncId);
        }
        this.dao.database.beginTransaction();
        try {
            // The row id returned by executeInsert is dropped, so callers of call() get no id
            // back.
            sqliteStmt.executeInsert();
            this.dao.database.setTransactionSuccessful();
            return null;
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached; an exception in
            // executeInsert rolls the insert back.
            this.dao.database.endTransaction();
            this.dao.insertStatement.release(sqliteStmt);
        }
    }
}
