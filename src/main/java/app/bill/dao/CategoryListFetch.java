/*
 * Runs a prepared Room query and maps every result row to a new Category, returning them as an
 * ArrayList in cursor order. The query text and its bound arguments come from the caller; this
 * class only reads the columns of t_category by name. The cursor is closed in a finally block,
 * while the query object is released only when this task is finalized, so call() can run the same
 * query again.
 */
package app.bill.dao;

import android.database.Cursor;

import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.ArrayList;
import java.util.concurrent.Callable;

public final class CategoryListFetch implements Callable {
    public final CategoryDaoImpl dao;
    public final RoomSQLiteQuery statement;

    public CategoryListFetch(CategoryDaoImpl dao, RoomSQLiteQuery statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        // With false, DBUtil returns the database cursor directly rather than a copied one.
        Cursor cursor = DBUtil.query(this.dao.database, this.statement, false);
        try {
            // Indices are looked up by column name once, before the loop; a query that lacks any
            // of these eleven columns throws here before any row is read.
            int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
            int typeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "type");
            int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
            int resNameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "resName");
            int isDefaultIndex = CursorUtil.getColumnIndexOrThrow(cursor, "isDefault");
            int positionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "position");
            int serverIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "server_id");
            int syncIdIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_id");
            int syncStatusIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_status");
            int syncVersionIndex = CursorUtil.getColumnIndexOrThrow(cursor, "sync_version");
            int isDeletedIndex = CursorUtil.getColumnIndexOrThrow(cursor, "is_deleted");
            // Sized from getCount so the list does not grow while filling; an empty result gives
            // an empty list, not null.
            ArrayList categories = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Category category = new Category();
                boolean isDefault = true;
                category.id = cursor.getLong(idIndex);
                category.type = cursor.getInt(typeIndex);
                category.name = cursor.getString(nameIndex);
                category.resName = cursor.getString(resNameIndex);
                // Any nonzero stored value, not only 1, maps to isDefault true and 0 maps to
                // false; is_deleted below uses the same test.
                if (cursor.getInt(isDefaultIndex) == 0) {
                    isDefault = false;
                }
                category.isDefault = isDefault;
                category.position = cursor.getInt(positionIndex);
                category.serverId = cursor.getString(serverIdIndex);
                category.syncId = cursor.getString(syncIdIndex);
                category.syncStatus = cursor.getInt(syncStatusIndex);
                category.syncVersion = cursor.getInt(syncVersionIndex);
                category.isDeleted = cursor.getInt(isDeletedIndex) != 0;
                categories.add(category);
            }
            return categories;
        } finally {
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        // Releasing in finalize returns the query to Room only when the garbage collector reclaims
        // this task, keeping it usable across repeated call() invocations.
        this.statement.release();
    }
}
