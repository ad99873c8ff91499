/*
 * Room adapter that writes every column of a Category back to t_category, matched by id.
 * createQuery supplies the UPDATE text and bind fills its twelve placeholders from one entity;
 * CategoryUpdater acquires the adapter's statement once and then calls bind and
 * executeUpdateDelete for each list element.
 */
package app.bill.dao;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.RoomDatabase;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.ixrovio.cashbook.data.entity.Category;

public final class CategoryUpdateAdapter extends EntityDeletionOrUpdateAdapter {
    @Override
    public final String createQuery() {
        // OR ABORT makes a constraint failure abort this statement with an error; id is both set
        // and matched, so the row keeps its id.
        return "UPDATE OR ABORT `t_category` SET `id` = ?,`type` = ?,`name` = ?,`resName` = ?,`isDefault` = ?,`position` = ?,`server_id` = ?,`sync_id` = ?,`sync_status` = ?,`sync_version` = ?,`is_deleted` = ? WHERE `id` = ?";
    }

    public CategoryUpdateAdapter(RoomDatabase database) {
        super(database);
    }

    /**
     * Indices 1 to 12 follow the ? order in createQuery(). Reordering columns there means renumbering here.
     */
    public final void bind(SupportSQLiteStatement statement, Object entity) {
        // The cast throws ClassCastException for anything other than a Category.
        Category category = (Category) entity;
        statement.bindLong(1, category.id);
        statement.bindLong(2, category.type);
        if (category.name == null) {
            statement.bindNull(3);
        } else {
            statement.bindString(3, category.name);
        }
        if (category.resName == null) {
            statement.bindNull(4);
        } else {
            statement.bindString(4, category.resName);
        }
        // Booleans are stored as 1 or 0, which the readers map back through their nonzero test.
        statement.bindLong(5, category.isDefault ? 1 : 0);
        statement.bindLong(6, category.position);
        if (category.serverId == null) {
            statement.bindNull(7);
        } else {
            statement.bindString(7, category.serverId);
        }
        if (category.syncId == null) {
            statement.bindNull(8);
        } else {
            statement.bindString(8, category.syncId);
        }
        statement.bindLong(9, category.syncStatus);
        statement.bindLong(10, category.syncVersion);
        statement.bindLong(11, category.isDeleted ? 1 : 0);
        // The WHERE id takes the same field as parameter 1.
        statement.bindLong(12, category.id);
    }
}
