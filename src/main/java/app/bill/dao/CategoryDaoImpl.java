package app.bill.dao;

import entity.Category;

import s0.h_2;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Holds one instance of each statement for its database. The tasks and CategoryUpdater's default
 * bodies reach them through these fields.
 */
public final class CategoryDaoImpl implements CategoryUpdater {
    public final h_2 database;
    public final CategoryInsertStatement insertStatement;
    public final CategoryMoveToEndStatement moveToEndStatement;
    public final CategoryRenameStatement renameStatement;
    public final CategoryResetPositionStatement resetPositionStatement;
    public final CategoryShiftPositionStatement shiftPositionStatement;
    public final CategoryUpdateAdapter updateAdapter;

    public CategoryDaoImpl(h_2 database) {
        this.database = database;
        new AtomicBoolean(false);
        this.updateAdapter = new CategoryUpdateAdapter(database);
        new AtomicBoolean(false);
        this.insertStatement = new CategoryInsertStatement(database);
        this.renameStatement = new CategoryRenameStatement(database);
        this.resetPositionStatement = new CategoryResetPositionStatement(database);
        this.moveToEndStatement = new CategoryMoveToEndStatement(database);
        this.shiftPositionStatement = new CategoryShiftPositionStatement(database);
    }

    @Override
    public final void updateCategory(Category category) {
        this.database.c();
        try {
            CategoryUpdater.super.updateCategory(category);
            this.database.h();
        } finally {
            this.database.f();
        }
    }

    @Override
    public final void updateCategories(List<Category> list) {
        this.database.c();
        try {
            CategoryUpdater.super.updateCategories(list);
            this.database.h();
        } finally {
            this.database.f();
        }
    }
}
