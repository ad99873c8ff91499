package app.repository;

import com.ixrovio.cashbook.data.AppDatabase;

import com.ixrovio.cashbook.data.entity.Category;

import app.bill.dao.CategoryDaoImpl;
import app.bill.dao.CategoryDeleteDao;

/**
 * Category job. Mode 0 deletes through a DatabaseHolder target and any other mode removes the
 * category from its type's ordering through a CategoryRepository target, so target and mode must match or the cast fails.
 */
public final class CategoryRemoveTask implements Runnable {
    public final Object target;
    public final int mode;
    public final Category category;

    public CategoryRemoveTask(Object target, Category category, int mode) {
        this.mode = mode;
        this.target = target;
        this.category = category;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0: {
                DatabaseHolder holder = (DatabaseHolder) this.target;
                Category category = this.category;
                AppDatabase database = AppDatabase.getInstance(holder.context);
                // Throws instead of silently skipping the delete when no database instance is
                // available.
                if (database == null) {
                    throw new IllegalStateException("\u6570\u636e\u5e93\u5b9e\u4f8b\u4e3a\u7a7a\uff0c\u8bf7\u68c0\u67e5\u767b\u5f55\u72b6\u6001");
                }
                CategoryDeleteDao dao = (CategoryDeleteDao) database.getCategoryDeleter();
                dao.deleteCategory(category);
                break;
            }
            default: {
                CategoryDaoImpl dao = (CategoryDaoImpl) ((CategoryRepository) this.target).getDao();
                Category category = this.category;
                dao.removeCategory(category);
            }
        }
    }
}
