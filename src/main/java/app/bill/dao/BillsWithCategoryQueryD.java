package app.bill.dao;

import android.database.Cursor;
import entity.Bill;
import entity.Category;
import model.BillWithCategory;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/**
 * Loads bills paired with their categories, reading the cursor twice: once for category keys, once
 * for rows.
 */
public final class BillsWithCategoryQueryD implements Callable<List<BillWithCategory>> {
  public final BillDao dao;
  public final s0.j_2 query;

  public BillsWithCategoryQueryD(BillDao dao, s0.j_2 st) {
    this.dao = dao;
    this.query = st;
  }

  @Override
  public final List<BillWithCategory> call() {
    dao.database.c();
    List<BillWithCategory> list;
    try {
      // The cursor is closed in its own finally, before the outer finally runs.
      final Cursor cursor = u0.b_2.a(dao.database, query, true);
      try {
        final int _cursorIndexOfId = c1.a_2.o(cursor, "id");
        final int _cursorIndexOfCategorySyncId = c1.a_2.o(cursor, "category_sync_id");
        final int _cursorIndexOfRemark = c1.a_2.o(cursor, "remark");
        final int _cursorIndexOfMoney = c1.a_2.o(cursor, "money");
        final int _cursorIndexOfTimestamp = c1.a_2.o(cursor, "timestamp");
        final int _cursorIndexOfServerId = c1.a_2.o(cursor, "server_id");
        final int _cursorIndexOfSyncId = c1.a_2.o(cursor, "sync_id");
        final int _cursorIndexOfSyncStatus = c1.a_2.o(cursor, "sync_status");
        final int _cursorIndexOfSyncVersion = c1.a_2.o(cursor, "sync_version");
        final int _cursorIndexOfIsDeleted = c1.a_2.o(cursor, "is_deleted");
        // Collect the category keys first so all categories are loaded in one pass.
        final o.b_2<String, Category> categories = new o.b_2<>();
        // Duplicate keys collapse into one map entry, so each category sync_id is queried once;
        // rows with a NULL key add nothing.
        while (cursor.moveToNext()) {
          if (!cursor.isNull(_cursorIndexOfCategorySyncId)) {
            categories.put(cursor.getString(_cursorIndexOfCategorySyncId), null);
          }
        }
        // Rewinds to before the first row so the second loop sees every row again.
        cursor.moveToPosition(-1);
        dao.loadCategories(categories);
        list = new ArrayList<>(cursor.getCount());
        while (cursor.moveToNext()) {
          Bill bill;
          // Only a row with all ten bill columns NULL yields a null bill; any non-null column
          // gives a Bill.
          if (cursor.isNull(_cursorIndexOfId) && cursor.isNull(_cursorIndexOfCategorySyncId)
              && cursor.isNull(_cursorIndexOfRemark) && cursor.isNull(_cursorIndexOfMoney)
              && cursor.isNull(_cursorIndexOfTimestamp) && cursor.isNull(_cursorIndexOfServerId)
              && cursor.isNull(_cursorIndexOfSyncId) && cursor.isNull(_cursorIndexOfSyncStatus)
              && cursor.isNull(_cursorIndexOfSyncVersion) && cursor.isNull(_cursorIndexOfIsDeleted)) {
            bill = null;
          } else {
            bill = new Bill();
            cursor.getLong(_cursorIndexOfId);
            bill.categorySyncId = cursor.getString(_cursorIndexOfCategorySyncId);
            bill.remark = cursor.getString(_cursorIndexOfRemark);
            bill.money = cursor.getDouble(_cursorIndexOfMoney);
            bill.timestamp = cursor.getLong(_cursorIndexOfTimestamp);
            cursor.getString(_cursorIndexOfServerId);
            bill.syncId = cursor.getString(_cursorIndexOfSyncId);
            cursor.getInt(_cursorIndexOfSyncStatus);
            cursor.getInt(_cursorIndexOfSyncVersion);
            cursor.getInt(_cursorIndexOfIsDeleted);
          }
          // A NULL key, or a sync_id with no category row, gives a null category.
          Category category = !cursor.isNull(_cursorIndexOfCategorySyncId)
              ? categories.getOrDefault(cursor.getString(_cursorIndexOfCategorySyncId), null) : null;
          BillWithCategory item = new BillWithCategory();
          item.bill = bill;
          item.category = category;
          list.add(item);
        }
        dao.database.h();
      } finally {
        cursor.close();
      }
    } finally {
      dao.database.f();
    }
    return list;
  }

  @Override
  public final void finalize() {
    query.y();
  }
}
