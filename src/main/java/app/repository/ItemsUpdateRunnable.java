/*
 * Runnable that writes its list of category items through the repository's DAO with
 * updateCategories, so the write happens on whichever thread runs it.
 */
package app.repository;

import java.util.ArrayList;
import java.util.List;

import app.bill.dao.CategoryDaoImpl;

public final class ItemsUpdateRunnable implements Runnable {
    public final CategoryRepository repository;
    public final List items;

    public ItemsUpdateRunnable(CategoryRepository repository, ArrayList items) {
        this.repository = repository;
        this.items = items;
    }

    @Override
    public final void run() {
        List categories = this.items;
        CategoryDaoImpl dao = (CategoryDaoImpl) this.repository.getDao();
        dao.updateCategories(categories);
    }
}
