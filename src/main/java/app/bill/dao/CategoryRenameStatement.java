/*
 * SQL update that sets name and resName of the row with the given id, clears sync_status to 0 and
 * raises sync_version by one.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CategoryRenameStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // Placeholders in order are name, resName, id; an id with no row updates nothing.
        return "UPDATE t_category SET  name =?,resName =? ,sync_status = 0,sync_version=sync_version+1 WHERE  id=?";
    }

    public CategoryRenameStatement(RoomDatabase database) {
        super(database);
    }
}
