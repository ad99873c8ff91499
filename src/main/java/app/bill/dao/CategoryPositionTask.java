package app.bill.dao;

import w0.e_2;

import java.util.concurrent.Callable;

/**
 * Moves one row to one past the highest position of the given type. Rows after its old position
 * are not shifted.
 */
public final class CategoryPositionTask implements Callable {
    public final CategoryDaoImpl dao;
    public final long id;
    public final int type;

    public CategoryPositionTask(CategoryDaoImpl dao, int type, long id) {
        this.dao = dao;
        this.type = type;
        this.id = id;
    }

    @Override
    public final Object call() {
        e_2 sqliteStmt = this.dao.moveToEndStatement.a();
        sqliteStmt.m(1, this.type);
        sqliteStmt.m(2, this.id);
        this.dao.database.c();
        try {
            sqliteStmt.x();
            this.dao.database.h();
            return null;
        } finally {
            this.dao.database.f();
            this.dao.moveToEndStatement.c(sqliteStmt);
        }
    }
}
