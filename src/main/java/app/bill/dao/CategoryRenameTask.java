package app.bill.dao;

import w0.e_2;

import java.util.concurrent.Callable;

/**
 * Sets name and resName on one row by id. The SQL also sets sync_status to 0 and raises
 * sync_version by one.
 */
public final class CategoryRenameTask implements Callable {
    public final CategoryDaoImpl dao;
    public final long id;
    public final String name;
    public final String resName;

    public CategoryRenameTask(CategoryDaoImpl dao, String name, String resName, long id) {
        this.dao = dao;
        this.name = name;
        this.resName = resName;
        this.id = id;
    }

    @Override
    public final Object call() {
        e_2 sqliteStmt = this.dao.renameStatement.a();
        String name = this.name;
        // A null name or resName is stored as NULL, not skipped.
        if (name == null) {
            sqliteStmt.r(1);
        } else {
            sqliteStmt.w(name, 1);
        }
        String resName = this.resName;
        if (resName == null) {
            sqliteStmt.r(2);
        } else {
            sqliteStmt.w(resName, 2);
        }
        sqliteStmt.m(3, this.id);
        this.dao.database.c();
        try {
            sqliteStmt.x();
            this.dao.database.h();
            return null;
        } finally {
            this.dao.database.f();
            this.dao.renameStatement.c(sqliteStmt);
        }
    }
}
