package app.bill.dao;

import w0.e_2;

import java.util.concurrent.Callable;

/**
 * Inserts one category at the end of its type. The SQL fills position, sync_version and the zeroed
 * flags.
 */
public final class CategoryInsertTask implements Callable {
    public final CategoryDaoImpl dao;
    public final String name;
    public final String resName;
    public final String serverId;
    public final int type;

    public CategoryInsertTask(CategoryDaoImpl dao, int type, String name, String resName, String serverId) {
        this.dao = dao;
        this.type = type;
        this.name = name;
        this.resName = resName;
        this.serverId = serverId;
    }

    @Override
    public final Object call() {
        e_2 sqliteStmt = this.dao.insertStatement.a();
        // Indices follow the ? order: type, name, resName, type, then sync_id.
        sqliteStmt.m(1, this.type);
        String name = this.name;
        if (name == null) {
            sqliteStmt.r(2);
        } else {
            sqliteStmt.w(name, 2);
        }
        String resName = this.resName;
        if (resName == null) {
            sqliteStmt.r(3);
        } else {
            sqliteStmt.w(resName, 3);
        }
        // The type is bound again for the position subquery.
        sqliteStmt.m(4, this.type);
        // serverId fills parameter 5, which the SQL writes to the sync_id column.
        String serverId = this.serverId;
        if (serverId == null) {
            sqliteStmt.r(5);
        } else {
            sqliteStmt.w(serverId, 5);
        }
        this.dao.database.c();
        try {
            // The inserted row id is not kept. call() always returns null.
            sqliteStmt.c.executeInsert();
            this.dao.database.h();
            return null;
        } finally {
            this.dao.database.f();
            this.dao.insertStatement.c(sqliteStmt);
        }
    }
}
