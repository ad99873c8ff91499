package app.bill.dao;

/**
 * What AppDatabase.getBillDao() hands out; BillDao implements it.
 */
public interface CategoryDao {
}
