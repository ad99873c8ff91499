/*
 * Holds one shared instance of each category write statement and the update adapter, all built on
 * the same RoomDatabase, so the task classes and the CategoryUpdater default methods reach them
 * through this object's public fields. The two overrides wrap the interface's default bodies in an
 * outer transaction, so the begin and end pairs inside those bodies join one unit of work.
 */
package app.bill.dao;

import androidx.room.RoomDatabase;

import com.ixrovio.cashbook.data.entity.Category;

import java.util.List;

public final class CategoryDaoImpl implements CategoryUpdater {
    public final RoomDatabase database;
    public final CategoryInsertStatement insertStatement;
    public final CategoryMoveToEndStatement moveToEndStatement;
    public final CategoryRenameStatement renameStatement;
    public final CategoryResetPositionStatement resetPositionStatement;
    public final CategoryShiftPositionStatement shiftPositionStatement;
    public final CategoryUpdateAdapter updateAdapter;

    public CategoryDaoImpl(RoomDatabase database) {
        this.database = database;
        this.updateAdapter = new CategoryUpdateAdapter(database);
        this.insertStatement = new CategoryInsertStatement(database);
        this.renameStatement = new CategoryRenameStatement(database);
        this.resetPositionStatement = new CategoryResetPositionStatement(database);
        this.moveToEndStatement = new CategoryMoveToEndStatement(database);
        this.shiftPositionStatement = new CategoryShiftPositionStatement(database);
    }

    @Override
    public final void removeCategory(Category category) {
        this.database.beginTransaction();
        try {
            CategoryUpdater.super.removeCategory(category);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }

    @Override
    public final void updateCategories(List<Category> list) {
        this.database.beginTransaction();
        try {
            CategoryUpdater.super.updateCategories(list);
            this.database.setTransactionSuccessful();
        } finally {
            this.database.endTransaction();
        }
    }
}
