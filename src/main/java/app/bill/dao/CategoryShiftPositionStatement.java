/*
 * SQL update that closes a gap by lowering by one every position of the given type above the
 * bound, bumping each shifted row's sync_version.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CategoryShiftPositionStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // For positions 0, 1, 2, 3 and bound 1, rows at 2 and 3 become 1 and 2.
        return "UPDATE T_CATEGORY SET position = position -1,sync_status = 0,sync_version=sync_version+1 WHERE position > ? AND type=?";
    }

    public CategoryShiftPositionStatement(RoomDatabase database) {
        super(database);
    }
}
