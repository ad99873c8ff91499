/*
 * SQL update that moves one category, chosen by id, to the position after the current highest of
 * the given type and marks it for sync with a version bump.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CategoryMoveToEndStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // The row's own position counts in the MAX, so a row already last at 5 moves to 6; with no
        // rows of that type it gets 0.
        return "UPDATE T_CATEGORY SET position = (SELECT IFNULL(MAX(position),-1) FROM T_CATEGORY WHERE type=?) +1 ,sync_status = 0,sync_version=sync_version+1 WHERE id=?";
    }

    public CategoryMoveToEndStatement(RoomDatabase database) {
        super(database);
    }
}
