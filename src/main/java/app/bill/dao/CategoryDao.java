package app.bill.dao;

/**
 * What AppDatabase.getCategoryDao() hands out; BillDao implements it.
 */
public interface CategoryDao {
}
