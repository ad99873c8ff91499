/*
 * SQL update that parks one category at position -1, below any position the insert and move
 * statements assign, and marks it for sync with a version bump.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CategoryResetPositionStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // The only placeholder is the row id.
        return "UPDATE T_CATEGORY SET position =-1,sync_status = 0,sync_version=sync_version+1 WHERE id =?";
    }

    public CategoryResetPositionStatement(RoomDatabase database) {
        super(database);
    }
}
