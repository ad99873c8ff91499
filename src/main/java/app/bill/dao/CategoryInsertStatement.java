/*
 * SQL insert that places a new category after the last position of its type and gives it a
 * sync_version one above the table's highest.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;
import androidx.room.SharedSQLiteStatement;

public final class CategoryInsertStatement extends SharedSQLiteStatement {
    @Override
    public final String createQuery() {
        // With no rows of that type the position subquery yields -1, so the first category gets
        // position 0; an empty table likewise starts sync_version at 0.
        return "INSERT INTO t_category (type,name,resName,position,sync_id,isDefault,sync_status,sync_version,is_deleted) VALUES (?,?,?,(SELECT IFNULL(MAX(position),-1) FROM T_CATEGORY WHERE type=?) +1,?,0,0,(SELECT IFNULL(MAX(sync_version),-1) FROM t_category)+1,0)";
    }

    public CategoryInsertStatement(RoomDatabase database) {
        super(database);
    }
}
