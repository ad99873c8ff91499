package app.bill.dao;

import entity.Category;

import w0.e_2;

import java.util.Iterator;
import java.util.List;

public interface CategoryUpdater {

    /**
     * Takes the category out of its type's ordering. Its row gets position -1, then rows of the
     * same type above its old position move down one: removing position 2 turns 3,4 into 2,3.
     */
    default void updateCategory(Category category) {
        long categoryId = category.id;
        // The default bodies run against the generated implementation's statements.
        CategoryDaoImpl dao = (CategoryDaoImpl) this;
        dao.database.b();
        e_2 resetStatement = dao.resetPositionStatement.a();
        resetStatement.m(1, categoryId);
        dao.database.c();
        try {
            resetStatement.x();
            dao.database.h();
        } finally {
            dao.database.f();
            dao.resetPositionStatement.c(resetStatement);
        }

        // Position and type come from the passed object, not the row, so they must match what is
        // stored.
        int pos = category.position;
        int type = category.type;
        dao.database.b();
        e_2 shiftStatement = dao.shiftPositionStatement.a();
        shiftStatement.m(1, pos);
        shiftStatement.m(2, type);
        dao.database.c();
        try {
            shiftStatement.x();
            dao.database.h();
        } finally {
            dao.database.f();
            dao.shiftPositionStatement.c(shiftStatement);
        }
    }

    default void updateCategories(List<Category> categories) {
        // Reset the sync status and bump the version before writing.
        for (Category category : categories) {
            category.syncStatus = 0;
            category.syncVersion++;
        }
        CategoryDaoImpl dao = (CategoryDaoImpl) this;
        dao.database.b();
        dao.database.c();
        try {
            CategoryUpdateAdapter adapter = dao.updateAdapter;
            e_2 statement = adapter.a();
            try {
                Iterator<Category> iterator = categories.iterator();
                while (iterator.hasNext()) {
                    adapter.d(statement, iterator.next());
                    statement.x();
                }
            } finally {
                adapter.c(statement);
            }
            dao.database.h();
        } finally {
            dao.database.f();
        }
    }
}
