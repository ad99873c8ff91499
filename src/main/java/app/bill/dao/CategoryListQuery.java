package app.bill.dao;

import android.database.Cursor;

import app.util.a_2;

import entity.Category;

import s0.j_2;

import u0.b_2;

import java.util.ArrayList;
import java.util.concurrent.Callable;

/**
 * Reads every row the statement returns into a Category. No rows gives an empty list, never null.
 */
public final class CategoryListQuery implements Callable {
    public final CategoryDaoImpl dao;
    public final j_2 statement;

    public CategoryListQuery(CategoryDaoImpl dao, j_2 statement) {
        this.dao = dao;
        this.statement = statement;
    }

    @Override
    public final Object call() {
        Cursor cursor = b_2.a(this.dao.database, this.statement, false);
        try {
            // Column positions are taken once by name, before the loop, and reused for each row.
            int idIndex = a_2.o(cursor, "id");
            int typeIndex = a_2.o(cursor, "type");
            int nameIndex = a_2.o(cursor, "name");
            int resNameIndex = a_2.o(cursor, "resName");
            int isDefaultIndex = a_2.o(cursor, "isDefault");
            int positionIndex = a_2.o(cursor, "position");
            int serverIdIndex = a_2.o(cursor, "server_id");
            int syncIdIndex = a_2.o(cursor, "sync_id");
            int syncStatusIndex = a_2.o(cursor, "sync_status");
            int syncVersionIndex = a_2.o(cursor, "sync_version");
            int isDeletedIndex = a_2.o(cursor, "is_deleted");
            ArrayList categories = new ArrayList(cursor.getCount());
            while (cursor.moveToNext()) {
                Category category = new Category();
                boolean isDefault = true;
                category.id = cursor.getLong(idIndex);
                category.type = cursor.getInt(typeIndex);
                category.name = cursor.getString(nameIndex);
                category.resName = cursor.getString(resNameIndex);
                // Any nonzero isDefault or is_deleted reads as true.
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
            // Closed in finally, so a failed read still closes the cursor.
            cursor.close();
        }
    }

    @Override
    public final void finalize() {
        this.statement.y();
    }
}
