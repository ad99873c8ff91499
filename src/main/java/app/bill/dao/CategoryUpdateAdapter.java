package app.bill.dao;

import entity.Category;

import s0.c_2;
import s0.h_2;

import w0.e_2;

/**
 * Writes every column of a Category onto its existing row, found by id.
 */
public final class CategoryUpdateAdapter extends c_2 {
    @Override
    public final String b() {
        return "UPDATE OR ABORT `t_category` SET `id` = ?,`type` = ?,`name` = ?,`resName` = ?,`isDefault` = ?,`position` = ?,`server_id` = ?,`sync_id` = ?,`sync_status` = ?,`sync_version` = ?,`is_deleted` = ? WHERE `id` = ?";
    }

    public CategoryUpdateAdapter(h_2 database) {
        super(database);
    }

    /**
     * Indices 1 to 12 follow the ? order in b(). Reordering columns there means renumbering here.
     */
    public final void d(e_2 statement, Object entity) {
        Category category = (Category) entity;
        // id is bound both as the new value and as the WHERE key, so this update never changes a
        // row's id.
        statement.m(1, category.id);
        statement.m(2, (long) category.type);
        if (category.name == null) {
            statement.r(3);
        } else {
            statement.w(category.name, 3);
        }
        if (category.resName == null) {
            statement.r(4);
        } else {
            statement.w(category.resName, 4);
        }
        // Booleans are stored as 1 or 0.
        statement.m(5, (long) (category.isDefault ? 1 : 0));
        statement.m(6, (long) category.position);
        if (category.serverId == null) {
            statement.r(7);
        } else {
            statement.w(category.serverId, 7);
        }
        if (category.syncId == null) {
            statement.r(8);
        } else {
            statement.w(category.syncId, 8);
        }
        statement.m(9, (long) category.syncStatus);
        statement.m(10, (long) category.syncVersion);
        statement.m(11, (long) (category.isDeleted ? 1 : 0));
        statement.m(12, category.id);
    }
}
